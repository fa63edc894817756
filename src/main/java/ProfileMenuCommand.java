/*
 * Runs the action for the ProfileScreen row that is selected. Row 0 requests the avatar list. Rows
 * 1 and 2 only show why they can't be edited. Row 3 opens the deposit menu. Rows 4, 6, 7 and 8
 * open the shared text dialog, prefilled with the current field, and pass it commands for accept
 * and cancel. Row 5 opens a popup menu whose three items each run a gender command.
 */
import java.util.Vector;

final class ProfileMenuCommand implements Action
{
    private ProfileScreen owner;
    
    ProfileMenuCommand(final ProfileScreen owner) {
        this.owner = owner;
    }
    
    public final void run() {
        final ProfileScreen owner = this.owner;
        switch (owner.selected) {
            case 0: {
                GameCanvas.showCancelMessage("Xin chờ...");
                ServerMessenger.getInstance().sendAvatarListRequest();
                return;
            }
            case 1: {
                GameCanvas.showMessage("Không thể đổi Game ID", false);
                return;
            }
            case 2: {
                GameCanvas.showMessage("Muốn tăng cấp độ, xin đánh thắng nhiều trận hơn.", false);
                return;
            }
            case 3: {
                MainMenu.showDeposit();
                return;
            }
            case 4: {
                // The dialog is shown, made the overlay and then prefilled, so editing starts from
                // the stored name.
                GameCanvas.textDialog.show("Xin nhập họ tên của bạn:", new SetNameCommand(owner), new CloseMenuAction(owner), 0);
                GameCanvas.overlay = GameCanvas.textDialog;
                GameCanvas.textDialog.layout.setText(owner.profile.name);
                return;
            }
            case 5: {
                final MenuItem menuItem = new MenuItem("Nam", new GenderMaleCommand(owner));
                final MenuItem menuItem2 = new MenuItem("Nữ", new GenderFemaleCommand(owner));
                final MenuItem menuItem3 = new MenuItem("Không cho biết", new GenderUnknownCommand(owner));
                final Vector<MenuItem> vector;
                (vector = new Vector<MenuItem>()).addElement(menuItem);
                vector.addElement(menuItem2);
                vector.addElement(menuItem3);
                // Placement 2 centres the gender popup.
                GameCanvas.menu.open(vector, 2);
                return;
            }
            case 6: {
                // This dialog uses mode 1 while the text fields use 0. The year is prefilled as
                // text, so an unset year shows "0".
                GameCanvas.textDialog.show("Xin nhập năm sinh:", new BirthYearCommand(owner), new BackCommand(owner), 1);
                GameCanvas.overlay = GameCanvas.textDialog;
                GameCanvas.textDialog.layout.setText(new StringBuffer(String.valueOf(owner.profile.birthYear)).toString());
                return;
            }
            case 7: {
                GameCanvas.textDialog.show("Xin nhập địa chỉ của bạn:", new SetAddressCommand(owner), new CancelAddressAction(owner), 0);
                GameCanvas.overlay = GameCanvas.textDialog;
                // The address row edits the profile's displayName field.
                GameCanvas.textDialog.layout.setText(owner.profile.displayName);
                return;
            }
            case 8: {
                GameCanvas.textDialog.show("Xin nhập số CMND:", new SetIdCardCommand(owner), new CancelIdCardAction(owner), 0);
                GameCanvas.overlay = GameCanvas.textDialog;
                GameCanvas.textDialog.layout.setText(owner.profile.idCard);
                break;
            }
            // Any other selection does nothing.
            default: {
                break;
            }
        }
    }
}
