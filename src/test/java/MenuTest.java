/*
 * Tests the entries of the main menu, each reached through Phone.openEntry: friends, top lists,
 * inbox, profile, avatar shop, deposit and settings, then operator notices pushed by the server
 * and the fetching of avatar pictures. Bots send or receive the messages, and their streams are
 * read field by field to check what the phone sent. Dialogs answer through GameCanvas.overlay and
 * messageBox, so many waits check for a message or for no overlay before the next key.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The main menu's entries: friends, top lists, inbox, profile, avatar shop,
 * deposit, settings, server notices and avatar pictures.
 */
public class MenuTest {

    @Test
    public void friendsAddMessageAndDelete() throws Exception {
        Bot friend = new Bot("khach5");
        Phone.loginAs("tuan");
        // Entry 2 opens the friend list in mode 2; entry 1 later opens top lists in modes 0 and 1.
        Phone.openEntry(2);
        Phone.waitScreen(GameCanvas.friendListScreen);
        assertEquals(2, GameCanvas.friendListScreen.mode);
        // A name under four characters is refused by the client, and an unknown name by the
        // server.
        addFriend("kha");
        Phone.waitMessage("Bạn phải nhập ít nhất 4 ký tự");
        Phone.key(Phone.FIRE);
        addFriend("khachx");
        Phone.waitMessage("Không tìm thấy nick bạn vừa nhập");
        Phone.key(Phone.FIRE);
        // Success refreshes the list, which takes the success message with it.
        addFriend("khach5");
        // Waiting for one row and no overlay together covers the refresh that takes the success
        // message away.
        Phone.waitFor("the friend listed", new Phone.Check() { boolean ok() { return GameCanvas.friendListScreen.friends.size() == 1 && GameCanvas.overlay == null; } });
        ScoreState row = (ScoreState) GameCanvas.friendListScreen.friends.elementAt(0);
        assertEquals("khach5", row.title);
        assertTrue(row.enabled);
        addFriend("khach5");
        Phone.waitMessage("Không thể thêm người này vì đã có sẵn.");
        Phone.key(Phone.FIRE);

        // The test waits for pauseTicks to reach 0 before FIRE opens the message dialog for the
        // selected friend.
        Phone.waitFor("no cooldown", new Phone.Check() { boolean ok() { return GameCanvas.pauseTicks == 0; } });
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Gửi đến khach5:");
        // 151 copies of 'a', one over the 150 characters that the message names.
        GameCanvas.textDialog.layout.setText(new String(new char[151]).replace('\0', 'a'));
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Tin nhắn phải ngắn hơn 150 ký tự");
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
        Phone.type("hi");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Đã gửi tin nhắn");
        // The friend bot gets code 5 with an int of 1, the sender's name, and then the text.
        DataInputStream message = friend.await(5);
        assertEquals(1, message.readInt());
        assertEquals("tuan", message.readUTF());
        assertEquals("hi", message.readUTF());
        Phone.key(Phone.FIRE);
        // Trying to send again right away shows the just-sent notice instead of the dialog.
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Bạn vừa gửi tin.");
        Phone.key(Phone.FIRE);

        Phone.key(Phone.LEFT_SOFT);
        // Context entry 1 removes the friend; the wait again needs no overlay, for the same reason
        // as above.
        Phone.keys(Phone.DOWN, 1);
        Phone.key(Phone.FIRE);
        Phone.waitFor("the list emptied", new Phone.Check() { boolean ok() { return GameCanvas.friendListScreen.friends.size() == 0 && GameCanvas.overlay == null; } });
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitScreen(GameCanvas.mainMenu);
        friend.close();
    }

    @Test
    public void topListsByCoinsAndByLevelWithMore() throws Exception {
        Phone.loginAs("tuan");
        Phone.openEntry(1);
        // FIRE on the first entry opens the list by coins in mode 0; the second entry, further
        // down, gives mode 1, by level.
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.friendListScreen);
        assertEquals(0, GameCanvas.friendListScreen.mode);
        Phone.key(Phone.LEFT_SOFT);
        // The second item of the list's menu loads page 1; reopening the menu and firing its first
        // item keeps the page at 1.
        Phone.keys(Phone.DOWN, 1);
        Phone.key(Phone.FIRE);
        Phone.waitFor("page 1", new Phone.Check() { boolean ok() { return GameCanvas.friendListScreen.page == 1 && GameCanvas.overlay == null; } });
        Phone.key(Phone.LEFT_SOFT);
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.friendListScreen);
        assertEquals(1, GameCanvas.friendListScreen.page);

        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitScreen(GameCanvas.mainMenu);
        Phone.openEntry(1);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor("top by level", new Phone.Check() { boolean ok() { return GameCanvas.friendListScreen.mode == 1 && GameCanvas.overlay == null; } });
    }

    @Test
    public void inboxReadReplyBefriendAndDelete() throws Exception {
        Bot sender = new Bot("khach6");
        Phone.loginAs("tuan");
        // Two code-5 messages addressed to 1 put the message icon on the panels.
        sender.send(5, 1L, "xin chao");
        sender.send(5, 1L, "lan hai");
        Phone.waitFor("the message icon", new Phone.Check() { boolean ok() { return GameCanvas.panels.contains(GameCanvas.messageIcon); } });
        Phone.openEntry(3);
        Phone.waitScreen(GameCanvas.chatScreen);
        // Opening the inbox takes the icon away, and the newest message is listed first.
        assertFalse(GameCanvas.panels.contains(GameCanvas.messageIcon));
        assertEquals("lan hai", ((ChatMessage) GameCanvas.chatScreen.messages.elementAt(0)).text);
        Phone.key(Phone.FIRE);
        Phone.waitMessage("lan hai");
        Phone.waitFor("no cooldown", new Phone.Check() { boolean ok() { return GameCanvas.pauseTicks == 0; } });
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitMessage("Gửi đến khach6:");
        Phone.type("ok");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Đã gửi tin nhắn");
        DataInputStream reply = sender.await(5);
        // The reply holds a four-byte int, then the sender's name, then the text.
        reply.skipBytes(4);
        reply.readUTF();
        assertEquals("ok", reply.readUTF());
        // Replying marks the message read.
        assertTrue(((ChatMessage) GameCanvas.chatScreen.messages.elementAt(0)).read);
        Phone.key(Phone.FIRE);

        // Context item 2 adds the sender as a friend; after item 0 one message is left, and after
        // item 1 none.
        contextItem(2);
        Phone.waitMessage("Thêm bạn thành công.");
        Phone.key(Phone.FIRE);
        contextItem(0);
        assertEquals(1, GameCanvas.chatScreen.messages.size());
        contextItem(1);
        assertEquals(0, GameCanvas.chatScreen.messages.size());
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitScreen(GameCanvas.mainMenu);
        sender.send(33, 1L);
        sender.close();
    }

    @Test
    public void profileEditsAreSavedOnClose() throws Exception {
        Phone.loginAs("hoang");
        Phone.openEntry(4);
        Phone.waitScreen(GameCanvas.profileScreen);
        profileRow(4);
        // Row 4 edits the name.
        editRow("Xin nhập họ tên của bạn:", "an");
        Phone.key(Phone.DOWN);
        // The two FIRE presses on the rows in between set the status that later reads as 2.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        editRow("Xin nhập năm sinh:", "1920");
        // 1920 is not accepted, so the text dialog stays up; 1990 is typed after four RIGHT_SOFT
        // presses and is taken.
        assertSame(GameCanvas.textDialog, GameCanvas.overlay);
        Phone.keys(Phone.RIGHT_SOFT, 4);
        Phone.typeDigits("1990");
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        // The address is saved into displayName.
        editRow("Xin nhập địa chỉ của bạn:", "ha noi");
        Phone.key(Phone.DOWN);
        editRow("Xin nhập số CMND:", "abc");
        // The edits are saved when RIGHT_SOFT closes the profile.
        Phone.key(Phone.RIGHT_SOFT);
        Phone.waitScreen(GameCanvas.mainMenu);

        // Blanking the screen's profile first makes the reopened screen show what was saved, not
        // what was left over.
        GameCanvas.profileScreen.setProfile(new UserInfo());
        Phone.openEntry(4);
        Phone.waitScreen(GameCanvas.profileScreen);
        UserInfo saved = (UserInfo) Phone.read(GameCanvas.profileScreen, "profile");
        assertEquals("an", saved.name);
        assertEquals(2, saved.status);
        assertEquals(1990, saved.birthYear);
        assertEquals("ha noi", saved.displayName);
        assertEquals("abc", saved.idCard);

        // Row 3 leads to the deposit menu and row 0 to the avatar shop.
        profileRow(3);
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.depositMenu);
        GameCanvas.profileScreen.show();
        profileRow(0);
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.avatarShop);
    }

    @Test
    public void avatarShopChecksCoins() throws Exception {
        Phone.loginAs("ngheo");
        Phone.openEntry(5);
        Phone.waitScreen(GameCanvas.avatarShop);
        Phone.keys(Phone.DOWN, 2);
        Phone.key(Phone.FIRE);
        // ngheo has 50 coins, too few for the third avatar.
        Phone.waitMessage("Bạn chỉ có 50 xu. Bạn không đủ tiền mua Avatar này.");

        Phone.loginAs("tuan");
        // The coins shown and charged are held in userInfo.id; the purchase takes 100 and sets
        // flags to 3.
        final int coins = GameMidlet.userInfo.id;
        Phone.openEntry(5);
        Phone.waitScreen(GameCanvas.avatarShop);
        Phone.keys(Phone.DOWN, 2);
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Bạn đang có " + coins + " xu.");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Đã mua thành công Avatar");
        assertEquals(coins - 100, GameMidlet.userInfo.id);
        assertEquals(3, GameMidlet.userInfo.flags);
    }

    @Test
    public void depositIsAskedThenTheTextMessageFails() throws Exception {
        Phone.loginAs("tuan");
        Phone.openEntry(6);
        Phone.waitScreen(GameCanvas.depositMenu);
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitMessage("Bạn có chắc không?");
        // Confirming leads to a text message that cannot be sent.
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Không thể gởi tin nhắn nạp tiền.");
    }

    @Test
    public void settingsAreKept() throws Exception {
        Phone.loginAs("tuan");
        Phone.openEntry(7);
        Phone.waitScreen(GameCanvas.settingsScreen);
        int sound = GameCanvas.settingsScreen.values[0];
        // The first value is the sound level, capped at 10: from 10, LEFT gives 9; otherwise RIGHT
        // adds 1, so 4 becomes 5.
        Phone.key(sound == 10 ? Phone.LEFT : Phone.RIGHT);
        Phone.key(Phone.DOWN);
        // Eleven presses push the second value to its cap of 10.
        Phone.keys(Phone.RIGHT, 11);
        // A new SettingsScreen reads back the kept values before FIRE leaves, so each change is
        // kept as soon as it is made.
        int[] values = new SettingsScreen().values;
        assertEquals(sound == 10 ? 9 : sound + 1, values[0]);
        assertEquals(10, values[1]);
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.mainMenu);
    }

    @Test
    public void serverNotices() throws Exception {
        Phone.loginAs("tuan");
        // A banner shows on the panels and goes away by itself, twice; message and error open the
        // message box, and error opens it in compact form.
        Phone.server.operator("banner a");
        bannerShownThenGone();
        Phone.server.operator("banner b");
        bannerShownThenGone();
        Phone.server.operator("message Chào mừng");
        Phone.waitMessage("Chào mừng");
        Phone.key(Phone.FIRE);
        Phone.server.operator("error Lỗi máy chủ");
        Phone.waitMessage("Lỗi máy chủ");
        assertTrue(GameCanvas.messageBox.compact);
        Phone.key(Phone.FIRE);
        // A download notice puts Download on the left soft key; RIGHT_SOFT dismisses it and leaves
        // no overlay.
        Phone.server.operator("download http://127.0.0.1/CoTuong.jad Có bản mới");
        Phone.waitMessage("Có bản mới");
        assertEquals("Download", GameCanvas.messageBox.leftSoftKey.label);
        Phone.key(Phone.RIGHT_SOFT);
        assertNull(GameCanvas.overlay);
    }

    @Test
    public void avatarPicturesAreFetchedAndKept() throws Exception {
        Phone.loginAs("tuan");
        Phone.openEntry(5);
        Phone.waitScreen(GameCanvas.avatarShop);
        // Opening the shop fetches avatar 7, and its picture is then kept in the record store avi7
        // as record 1.
        Phone.waitFor("avatar 7", new Phone.Check() { boolean ok() { return AvatarCache.getAvatar((short) 7).icon != null; } });
        RecordStore store = RecordStore.openRecordStore("avi7", false);
        assertTrue(store.getRecord(1).length > 0);
        store.closeRecordStore();
    }

    private static void bannerShownThenGone() {
        Phone.waitFor("the banner", new Phone.Check() { boolean ok() { return GameCanvas.panels.contains(GameCanvas.scrollingBanner); } });
        // Both waits are needed, because the second shows that the banner removes itself.
        Phone.waitFor("the banner gone", new Phone.Check() { boolean ok() { return !GameCanvas.panels.contains(GameCanvas.scrollingBanner); } });
    }

    private static void addFriend(String name) {
        Phone.key(Phone.LEFT_SOFT);
        // LEFT_SOFT then FIRE picks the add entry, which asks for a name.
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Nhập tên bạn muốn thêm:");
        Phone.type(name);
        Phone.key(Phone.FIRE);
    }

    private static void editRow(String question, String text) {
        Phone.key(Phone.FIRE);
        Phone.waitMessage(question);
        // The dialog can still hold earlier text, so it is emptied first; a leading digit decides
        // whether typeDigits or type enters the text.
        GameCanvas.textDialog.layout.setText("");
        if (Character.isDigit(text.charAt(0))) {
            Phone.typeDigits(text);
        } else {
            Phone.type(text);
        }
        Phone.key(Phone.FIRE);
    }

    private static void profileRow(int row) {
        // Presses down until the wanted row is the selected one.
        while (((Integer) Phone.read(GameCanvas.profileScreen, "selected")).intValue() != row) {
            Phone.key(Phone.DOWN);
        }
    }

    private static void contextItem(int index) {
        Phone.key(Phone.LEFT_SOFT);
        Phone.keys(Phone.DOWN, index);
        Phone.key(Phone.FIRE);
    }
}
