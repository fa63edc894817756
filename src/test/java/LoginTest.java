/*
 * Tests the login screen from a logged-out start: the login that is kept, the refusals the client
 * makes before it connects and those the server sends, a server that is down or drops the
 * connection, logging out from the main menu, and registration up to the text message that cannot
 * be sent. Each test starts with Phone.logOut or Phone.loginAs, and a test that stops the server
 * starts it again with 30.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Start, log in, register, lose the connection, log out.
 */
public class LoginTest {

    @Test
    public void startShowsSplashAndTheLastTypedLoginIsFilledIn() throws Exception {
        Phone.logOut();
        assertTrue(Phone.firstScreen instanceof SplashScreen);
        LoginScreen login = GameCanvas.loginScreen;
        // Both fields are cleared first, so they hold only the typed text; DOWN moves typing to
        // the password field.
        login.userField.setText("");
        login.passField.setText("");
        Phone.type("hoang");
        Phone.key(Phone.DOWN);
        Phone.type("hoang");
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.mainMenu);
        // hoang's account comes back with count 2 and id 3000.
        assertEquals(2, GameMidlet.userInfo.count);
        assertEquals(3000, GameMidlet.userInfo.id);
        // A new LoginScreen opens with the last login filled in, so that login is kept beyond this
        // screen object.
        LoginScreen next = new LoginScreen();
        assertEquals("hoang", next.userField.getText());
        assertEquals("hoang", next.passField.getText());
    }

    @Test
    public void loginRefusals() throws Exception {
        Phone.logOut();
        LoginScreen login = GameCanvas.loginScreen;
        login.userField.setText("tuan");
        login.passField.setText("sai");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Sai tên đăng nhập hoặc mật khẩu.");
        Phone.key(Phone.FIRE);

        // A name of a single space counts as no name.
        login.userField.setText(" ");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Nhập tên tài khoản muốn đăng nhập.");
        Phone.key(Phone.FIRE);

        // An empty password is asked for, and OK moves the keys to its box.
        login.userField.setText("tuan");
        login.passField.setText("");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Nhập mật khẩu để đăng nhập.");
        // Closing this message with FIRE moves focus to the password field, so the typed keys go
        // there and the name stays tuan.
        Phone.key(Phone.FIRE);
        assertTrue(login.passField.focused);
        Phone.type("tuan");
        assertEquals("tuan", login.passField.getText());
        assertEquals("tuan", login.userField.getText());
    }

    @Test
    public void serverDownFailsTheConnectionAndTheNextTryGetsIn() throws Exception {
        Phone.logOut();
        Phone.server.close();
        GameCanvas.loginScreen.userField.setText("tuan");
        GameCanvas.loginScreen.passField.setText("tuan");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
        Phone.key(Phone.FIRE);
        // Once the server is back, a wrong password gets the server's refusal and leaves the phone
        // on the login screen, and the next try with the right password gets in.
        Phone.restartServer(30);
        GameCanvas.loginScreen.passField.setText("sai");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Sai tên đăng nhập hoặc mật khẩu.");
        assertSame(GameCanvas.loginScreen, GameCanvas.currentScreen);
        Phone.key(Phone.FIRE);
        GameCanvas.loginScreen.passField.setText("tuan");
        Phone.key(Phone.FIRE);
        Phone.waitScreen(GameCanvas.mainMenu);
    }

    @Test
    public void droppedConnectionReturnsToLogin() throws Exception {
        Phone.loginAs("tuan");
        // Restarting the server under a logged-in phone cuts its connection, which sends it back
        // to login with connected cleared.
        Phone.restartServer(30);
        Phone.waitMessage("Máy chủ tắt hoặc mất sóng.");
        assertSame(GameCanvas.loginScreen, GameCanvas.currentScreen);
        assertFalse(NetworkClient.getInstance().connected);
    }

    @Test
    public void logOutFromMainMenuAndTheNextLoginStartsOnTheFirstEntry() throws Exception {
        Phone.loginAs("tuan");
        // Main menu entry 8 logs out, and the next login opens the menu on entry 0 again.
        Phone.openEntry(8);
        Phone.waitScreen(GameCanvas.loginScreen);
        assertFalse(NetworkClient.getInstance().connected);
        Phone.loginAs("tuan");
        assertEquals(0, ((Integer) Phone.read(GameCanvas.mainMenu, "selected")).intValue());
    }

    @Test
    public void registration() throws Exception {
        Phone.logOut();
        LoginScreen login = GameCanvas.loginScreen;
        login.userField.setText("tuan");
        login.passField.setText("abc");
        // LEFT_SOFT starts registration and asks for the password again; a mismatch clears the
        // password field.
        Phone.key(Phone.LEFT_SOFT);
        Phone.waitMessage("Nhập lại mật khẩu trên:");
        Phone.type("abd");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Mật khẩu bạn vừa gõ không khớp với mật khẩu phía trên.");
        Phone.key(Phone.FIRE);
        assertEquals("", login.passField.getText());

        login.passField.setText("abc");
        Phone.key(Phone.LEFT_SOFT);
        Phone.type("abc");
        Phone.key(Phone.FIRE);
        // tuan is already taken, so the server refuses it before any text message.
        Phone.waitMessage("Game ID này đã bị người khác sử dụng.");
        Phone.key(Phone.FIRE);

        // A free name goes to the registration text message, which the emulator cannot send.
        login.userField.setText("moi");
        Phone.key(Phone.LEFT_SOFT);
        Phone.type("abc");
        Phone.key(Phone.FIRE);
        Phone.waitMessage("Không thể gửi tin nhắn đăng ký.");
        Phone.key(Phone.FIRE);
    }
}
