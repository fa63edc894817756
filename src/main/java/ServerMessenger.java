/*
 * Builds and sends the client's requests. Each method makes a PacketBuffer with a command code,
 * writes the payload through its DataOutput, and hands it to the shared NetworkClient. getInstance
 * creates the single instance on first use, and setConnection must be called before any send. In
 * most methods a write error is ignored and the packet is still sent with whatever was written.
 * writeUTF puts a two-byte length before the modified UTF-8 text, writeInt and writeShort are
 * big-endian, and writeByte keeps only the low 8 bits of an int.
 */
import java.io.IOException;

public final class ServerMessenger {
   /**
    * Set by setConnection; null until then, so every send fails before it.
    */
   NetworkClient connection;
   private static ServerMessenger instance;

   public final void setConnection(NetworkClient connection) {
      this.connection = connection;
   }

   public static ServerMessenger getInstance() {
      if (instance == null) {
         instance = new ServerMessenger();
      }

      return instance;
   }

   /**
    * Command 1: username, password, then a fixed flag byte 1. Unlike the others, send sits inside
    * the try, so a write error sends nothing.
    */
   public final void sendLogin(String username, String password) {
      PacketBuffer packet = new PacketBuffer(1);
      byte loginFlag = 1;

      try {
         packet.getDataOutput().writeUTF(username);
         packet.getDataOutput().writeUTF(password);
         packet.getDataOutput().writeByte(loginFlag);
         this.connection.send(packet);
         packet.close();
      } catch (IOException e) {
      }

   }

   /**
    * Command 6 with no payload.
    */
   public final void sendRoomListRequest() {
      PacketBuffer packet = new PacketBuffer(6);
      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 7 with a single byte; the table-list request passes the room number here.
    */
   public final void sendByte(byte value) {
      PacketBuffer packet = new PacketBuffer(7);

      try {
         packet.getDataOutput().writeByte(value);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 8: room, slot, UTF text. It has the same layout as sendBytesAndMessage under a
    * different code.
    */
   public final void sendBytesAndText(byte room, byte slot, String text) {
      PacketBuffer packet = new PacketBuffer(8);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeUTF(text);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 15: room and slot only.
    */
   public final void sendLeaveTable(byte room, byte slot) {
      PacketBuffer packet = new PacketBuffer(15);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 16: room, slot, and one boolean byte that is 1 for true and 0 for false.
    */
   public final void sendBytesAndFlag(byte room, byte slot, boolean flag) {
      PacketBuffer packet = new PacketBuffer(16);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeBoolean(flag);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 19: room, slot, then a 4-byte int.
    */
   public final void sendBytesAndInt(byte room, byte slot, int value) {
      PacketBuffer packet = new PacketBuffer(19);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeInt(value);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 18: room, slot, UTF label.
    */
   public final void sendBytesAndLabel(byte room, byte slot, String label) {
      PacketBuffer packet = new PacketBuffer(18);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeUTF(label);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 9: room, slot, UTF text; BattleScreen.sendChat uses it for chat lines. Text longer
    * than 65535 encoded bytes makes writeUTF fail, and the packet goes out without it.
    */
   public final void sendBytesAndMessage(byte room, byte slot, String message) {
      PacketBuffer packet = new PacketBuffer(9);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeUTF(message);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Sends two packets in a row: command -1 with byte 5, then command 58 with byte 0.
    */
   public final void sendHello() {
      PacketBuffer packet = new PacketBuffer(-1);

      try {
         packet.getDataOutput().writeByte(5);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
      PacketBuffer followUp = new PacketBuffer(58);

      try {
         followUp.getDataOutput().writeByte(0);
      } catch (IOException e) {
      }

      this.connection.send(followUp);
   }

   /**
    * Command 11: room, slot, 4-byte count.
    */
   public final void sendBytesAndCount(byte room, byte slot, int count) {
      PacketBuffer packet = new PacketBuffer(11);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeInt(count);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 20: room and slot only.
    */
   public final void sendStartGame(byte room, byte slot) {
      PacketBuffer packet = new PacketBuffer(20);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   public final void sendMove(byte room, byte slot, byte from, byte to) {
      // Payload order is room, slot, from, to.
      System.out.println((new StringBuffer("send move:")).append(from).append(" ").append(to).toString());
      // Command 21; BattleScreen.fire passes the two squares from BoardView.moveHints.
      PacketBuffer packet = new PacketBuffer(21);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeByte(from);
         packet.getDataOutput().writeByte(to);
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 27: room and slot only.
    */
   public final void sendResign(byte room, byte slot) {
      PacketBuffer packet = new PacketBuffer(27);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 24 with the flag fixed to true, giving the same bytes as sendBytesWithFlag(room,
    * slot, true).
    */
   public final void sendDrawOffer(byte room, byte slot) {
      PacketBuffer packet = new PacketBuffer(24);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeBoolean(true);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   public final void sendMoveAndWin(byte room, byte slot, int reason, int length, int flag, int extra, int from, int to) {
      // Order is room, slot, from, to, then the four win details. writeByte keeps only the low
      // 8 bits of each int.
      PacketBuffer packet = new PacketBuffer(22);

      // Command 22; BattleScreen.fire passes 6, 10, 1, 0 for the four details.
      try {
         System.out.println("send moveAndWin");
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeByte(from);
         packet.getDataOutput().writeByte(to);
         packet.getDataOutput().writeByte(reason);
         packet.getDataOutput().writeByte(length);
         packet.getDataOutput().writeByte(flag);
         packet.getDataOutput().writeByte(extra);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 24: room, slot, one boolean byte.
    */
   public final void sendBytesWithFlag(byte room, byte slot, boolean flag) {
      PacketBuffer packet = new PacketBuffer(24);

      try {
         packet.getDataOutput().writeByte(room);
         packet.getDataOutput().writeByte(slot);
         packet.getDataOutput().writeBoolean(flag);
      } catch (Exception e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 28 with no payload.
    */
   public final void sendCommand28() {
      PacketBuffer packet = new PacketBuffer(28);
      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 31 with one byte; writeByte truncates, so 300 goes out as 44.
    */
   public final void sendTopCoinsRequest(int value) {
      PacketBuffer packet = new PacketBuffer(31);

      try {
         packet.getDataOutput().writeByte(value);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 30 with one byte, truncated the same way as in sendTopCoinsRequest.
    */
   public final void sendTopLevelRequest(int value) {
      PacketBuffer packet = new PacketBuffer(30);

      try {
         packet.getDataOutput().writeByte(value);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 35 with one UTF string.
    */
   public final void sendNameCheck(String text) {
      PacketBuffer packet = new PacketBuffer(35);

      try {
         packet.getDataOutput().writeUTF(text);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 29 with no payload.
    */
   public final void sendFriendListRequest() {
      PacketBuffer packet = new PacketBuffer(29);
      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 36 with one UTF string.
    */
   public final void sendPlayerSearch(String text) {
      PacketBuffer packet = new PacketBuffer(36);

      try {
         packet.getDataOutput().writeUTF(text);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 32 with a 4-byte int.
    */
   public final void sendAddFriend(int value) {
      PacketBuffer packet = new PacketBuffer(32);

      try {
         packet.getDataOutput().writeInt(value);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 33 with the same 4-byte layout as sendAddFriend.
    */
   public final void sendRemoveFriend(int value) {
      PacketBuffer packet = new PacketBuffer(33);

      try {
         packet.getDataOutput().writeInt(value);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 38 with a 2-byte short.
    */
   public final void sendAvatarRequest(short value) {
      PacketBuffer packet = new PacketBuffer(38);

      try {
         packet.getDataOutput().writeShort(value);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 5: a 4-byte int, then UTF text.
    */
   public final void sendIntAndText(int value, String text) {
      PacketBuffer packet = new PacketBuffer(5);

      try {
         packet.getDataOutput().writeInt(value);
         packet.getDataOutput().writeUTF(text);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 40 with no payload.
    */
   public final void sendProfileRequest() {
      PacketBuffer packet = new PacketBuffer(40);
      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 39 with no payload.
    */
   public final void sendAvatarListRequest() {
      PacketBuffer packet = new PacketBuffer(39);
      this.connection.send(packet);
      packet.close();
   }

   /**
    * Field order: name, status, birthYear, displayName, idCard.
    */
   public final void sendRecord(UserInfo record) {
      // Command 41; status goes out as one byte, birthYear as four bytes, and the three strings as
      // UTF.
      PacketBuffer packet = new PacketBuffer(41);

      try {
         packet.getDataOutput().writeUTF(record.name);
         packet.getDataOutput().writeByte(record.status);
         packet.getDataOutput().writeInt(record.birthYear);
         packet.getDataOutput().writeUTF(record.displayName);
         packet.getDataOutput().writeUTF(record.idCard);
      } catch (IOException e) {
      }

      this.connection.send(packet);
      packet.close();
   }

   /**
    * Command 43 with a 2-byte short.
    */
   public final void sendBuyAvatar(short value) {
      PacketBuffer packet = new PacketBuffer(43);

      try {
         packet.getDataOutput().writeShort(value);
      } catch (IOException e) {
      }

      this.connection.send(packet);
   }

   /**
    * Command 44 with no payload.
    */
   public final void sendDepositListRequest() {
      PacketBuffer packet = new PacketBuffer(44);
      this.connection.send(packet);
   }

   /**
    * Command 57 with two UTF strings in argument order.
    */
   public final void sendTwoTexts(String first, String second) {
      PacketBuffer packet = new PacketBuffer(57);

      try {
         packet.getDataOutput().writeUTF(first);
         packet.getDataOutput().writeUTF(second);
      } catch (Exception e) {
      }

      this.connection.send(packet);
   }
}
