/*
 * Rooms arrive from setRooms and are sorted by tier. A header entry with kind -1 goes before each
 * tier, and rooms within a tier are ordered by room number. update moves the selection with
 * wrap-around, skipping headers. animate eases both the vertical scroll and a horizontal slide
 * offset. joinSelectedRoom slides the table list in and sends the selected room number.
 * refreshRoomList requests the list again.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Lobby screen listing the rooms, grouped under their tier headers.
public final class RoomListScreen extends BaseScreen {
   /**
    * Header entries have kind -1 and the tier index in value. Room entries use kind as the room
    * number and value as the tier, plus the freeTables and waitingPlayers counts.
    */
   private Vector rooms;
   private int selectedIndex;
   private int scrollTarget;
   private int scrollPos;
   private int scrollVelocity;
   private int scrollAccel;
   private int maxScroll;
   private static Image roomIcon;
   private static final String[] roomTypeNames;
   /**
    * Horizontal offset applied in paint; slideIn and slideOut set it off-screen, and animate draws
    * it back toward 0.
    */
   private int slideOffset;

   static {
      try {
         roomIcon = Image.createImage("/room.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      roomTypeNames = new String[]{
         "Phòng sơ cấp", "Phòng biết chơi", "Phòng cao thủ"
      };
   }

   public final void slideOut() {
      this.slideOffset = -GameCanvas.screenWidth;
   }

   public final void slideIn() {
      this.slideOffset = GameCanvas.screenWidth << 1;
   }

   public final void show() {
      super.show();
   }

   public RoomListScreen() {
      this.rightButton = new MenuItem("Vào phòng", new JoinRoomAction(this));
      this.leftButton = new MenuItem("Cập nhật", new RefreshRoomsAction(this));
      this.closeButton = new MenuItem("Đóng", new OpenMenuAction(this));
   }

   protected final void joinSelectedRoom() {
      // Header rows have kind -1 and can't be joined.
      byte roomId = ((ByteQuad)this.rooms.elementAt(this.selectedIndex)).kind;
      if (roomId == -1) {
         return;
      }

      GameCanvas.tableList.slideIn();
      GameCanvas.showCancelMessage("Lấy danh sách các bàn cờ...");
      ServerMessenger.getInstance().sendByte(roomId);
   }

   @Override
   public final void paint(Graphics graphics) {
      graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      drawBackground(graphics);
      // The slide translation covers the title, the column bar and the list, so the whole screen
      // moves together.
      graphics.translate(this.slideOffset, 0);
      FontRenderer.font.draw(graphics, "PHÒNG CHỜ", 10, 3, 0);
      graphics.setColor(5963882);
      graphics.fillRect(0, 25, GameCanvas.screenWidth, barHeight);
      TextDraw.draw(graphics, "Tên phòng", 10, 28, 0);
      // Anchor 2 centres the two count columns at screenWidth - 50 and screenWidth - 15.
      TextDraw.draw(graphics, "Trống", GameCanvas.screenWidth - 100 + 50, 28, 2);
      TextDraw.draw(graphics, "Chờ", GameCanvas.screenWidth - 100 + 85, 28, 2);
      int topOffset = 25;
      int topContentHeight = topOffset + barHeight;
      graphics.translate(0, topContentHeight);
      // The clip starts 1 px below the column bar and stops above the soft-key area.
      graphics.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - barHeight);
      graphics.translate(0, -this.scrollPos);
      int y = 0;

      for(int i = 0; i < this.rooms.size(); ++i) {
         if (i == this.selectedIndex) {
            graphics.setColor(14328855);
            graphics.fillRect(0, y, GameCanvas.screenWidth, barHeight);
         }

         ByteQuad item = (ByteQuad)this.rooms.elementAt(i);
         if (item.kind == -1) {
            TextDraw.draw(graphics, roomTypeNames[item.value], 10, y + 3, 0);
            graphics.setColor(8666260);
            graphics.drawLine(10, y + 17, GameCanvas.screenWidth - 10, y + 17);
            // Headers take 3 px more than rooms, but the scroll target in update assumes barHeight
            // per entry.
            y += barHeight + 3;
         } else {
            graphics.drawImage(roomIcon, 10, y + 2, 0);
            TextDraw.draw(graphics, "Phòng " + item.kind, 30, y + 2, 0);
            TextDraw.draw(graphics, "" + item.freeTables, GameCanvas.screenWidth - 100 + 50, y + 3, 2);
            TextDraw.draw(graphics, "" + item.waitingPlayers, GameCanvas.screenWidth - 100 + 85, y + 3, 2);
            y += barHeight;
         }
      }

      super.paint(graphics);
   }

   @Override
   public final void update() {
      super.update();
      boolean scrolled = false;
      if (GameCanvas.keyHeld[8]) {
         GameCanvas.keyHeld[8] = false;
         ++this.selectedIndex;
         // Down wraps to 1 rather than 0, because entry 0 is the first tier's header whenever the
         // first tier is 0 or more.
         if (this.selectedIndex >= this.rooms.size()) {
            this.selectedIndex = 1;
         }

         // Each header is followed by at least one room, so skipping a single entry always lands
         // on a room.
         if (((ByteQuad)this.rooms.elementAt(this.selectedIndex)).kind == -1) {
            ++this.selectedIndex;
         }

         if (this.selectedIndex >= this.rooms.size()) {
            this.selectedIndex = 1;
         }

         scrolled = true;
      } else if (GameCanvas.keyHeld[2]) {
         GameCanvas.keyHeld[2] = false;
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.rooms.size() - 1;
         }

         if (((ByteQuad)this.rooms.elementAt(this.selectedIndex)).kind == -1) {
            --this.selectedIndex;
         }

         // Stepping up past the header at 0 wraps to the last entry, which is a room.
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.rooms.size() - 1;
         }

         scrolled = true;
      }

      if (scrolled) {
         int rowHeight = barHeight;
         this.scrollTarget = this.selectedIndex * rowHeight - (GameCanvas.halfHeight - 2 * rowHeight);
         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         if (this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }

         // When the selection wraps to either end, the view jumps straight to the target instead
         // of easing.
         if (this.selectedIndex == this.rooms.size() - 1 || this.selectedIndex == 0) {
            this.scrollPos = this.scrollTarget;
         }
      }
   }

   @Override
   public final void animate() {
      if (this.slideOffset != 0) {
         // Halves the offset each frame: 480 runs 240, 120, 60, 30, 15, 7, 3, 1, 0. A negative
         // offset stops at -1 instead, since -1 plus (1 >> 1) is still -1.
         this.slideOffset += -this.slideOffset >> 1;
      }

      // Snaps the -1 that the halving leaves for negative offsets, so slideOut settles at 0.
      if (this.slideOffset == -1) {
         this.slideOffset = 0;
      }

      if (this.scrollPos != this.scrollTarget) {
         this.scrollAccel = this.scrollTarget - this.scrollPos << 2;
         this.scrollVelocity += this.scrollAccel;
         this.scrollPos += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }
   }

   public final void setRooms(Vector roomList) {
      this.rooms = new Vector();
      byte lastKind = -1;
      // Sorts the caller's vector in place by tier; an empty list gives high = -1, and nothing is
      // sorted.
      quickSort(roomList, 0, roomList.size() - 1);

      for(int i = 0; i < roomList.size(); ++i) {
         ByteQuad sourceRoom = (ByteQuad)roomList.elementAt(i);
         byte kind = sourceRoom.value;
         // The list is sorted by tier, so a rise in value marks a new tier, and each tier gets
         // exactly one header.
         if (lastKind < kind) {
            this.rooms.addElement(new ByteQuad((byte)-1, (byte)0, (byte)0, kind));
            lastKind = kind;
         }

         int insertIndex;
         // Walks back over rooms of this tier with a larger number and inserts after them,
         // stopping at the header. For rooms 5 then 2, [H,5] becomes [H,2,5].
         for(insertIndex = this.rooms.size() - 1;
            insertIndex > 0
               && ((ByteQuad)this.rooms.elementAt(insertIndex)).kind != -1
               && ((ByteQuad)this.rooms.elementAt(insertIndex)).kind > sourceRoom.kind;
            --insertIndex
         ) {
         }

         this.rooms.insertElementAt(sourceRoom, insertIndex + 1);
      }

      // Selection starts on the first room, just after the first header.
      this.selectedIndex = 1;
      // Example: 10 entries, barHeight 20 and screenHeight 200 give 200 - (200 - 100) = 100 px of
      // scroll.
      this.maxScroll = this.rooms.size() * barHeight - (GameCanvas.screenHeight - barHeight * 5);
      if (this.maxScroll < 0) {
         this.maxScroll = 0;
      }
   }

   /**
    * Quicksort on value with the last entry as pivot. i scans up to an entry ≥ pivot and j scans
    * down to one ≤ pivot. Pairs are swapped until the indexes cross, then the pivot moves to i and
    * both sides recurse. The order is not stable; setRooms orders rooms within a tier.
    */
   private static void quickSort(Vector vector, int low, int high) {
      if (high - low > 0) {
         byte pivotValue = ((ByteQuad)vector.elementAt(high)).value;
         int lastIndex = high;
         Vector items = vector;
         int i = low - 1;
         int j = lastIndex;

         do {
            ++i;
            if (((ByteQuad)items.elementAt(i)).value >= pivotValue) {
               // j never goes below 0, so the downward scan stays inside the vector.
               while (j > 0) {
                  --j;
                  if (((ByteQuad)items.elementAt(j)).value <= pivotValue) {
                     break;
                  }
               }

               if (i >= j) {
                  swap(items, i, lastIndex);
                  int index = i;
                  quickSort(vector, low, index - 1);
                  quickSort(vector, index + 1, high);
                  return;
               }

               swap(items, i, j);
            }
         } while(true);
      }
   }

   private static void swap(Vector vector, int first, int second) {
      Object temp = vector.elementAt(second);
      vector.setElementAt(vector.elementAt(first), second);
      vector.setElementAt(temp, first);
   }

   /**
    * Slides the list in, shows a cancellable wait message, then requests a fresh room list from
    * the server.
    */
   static void refreshRoomList(RoomListScreen screen) {
      screen.slideIn();
      GameCanvas.showCancelMessage("Cập nhật danh sách phòng...");
      ServerMessenger.getInstance().sendRoomListRequest();
   }
}
