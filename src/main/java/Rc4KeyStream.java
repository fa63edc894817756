/**
 * RC4 key stream. The constructor runs the key schedule, mixing the 256-entry permutation with the
 * key bytes repeated cyclically, and nextByte is the generation step. nextInt joins four
 * successive bytes little-endian, with the first byte as the lowest 8 bits. An empty key throws
 * ArithmeticException from the modulo.
 */
public final class Rc4KeyStream {
   private int[] state = new int[256];
   private int indexI = 0;
   private int indexJ = 0;

   private void swap(int first, int second) {
      int temp = this.state[first];
      this.state[first] = this.state[second];
      this.state[second] = temp;
   }

   public Rc4KeyStream(byte[] key) {
      int j;
      for(j = 0; j < 256; ++j) {
         this.state[j] = j;
      }

      j = 0;

      for(int i = 0; i < 256; ++i) {
         j = j + this.state[i] + key[i % key.length] & 255;
         this.swap(i, j);
      }

   }

   private int nextByte() {
      this.indexI = this.indexI + 1 & 255;
      this.indexJ = this.indexJ + this.state[this.indexI] & 255;
      this.swap(this.indexI, this.indexJ);
      int index = this.state[this.indexI] + this.state[this.indexJ] & 255;
      return this.state[index];
   }

   public final int nextInt() {
      return this.nextByte() + (this.nextByte() << 8) + (this.nextByte() << 16) + (this.nextByte() << 24);
   }
}
