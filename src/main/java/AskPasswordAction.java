import javax.microedition.lcdui.Display;

/**
 * Opens the phone's text form for the table password; SetPasswordAction sends it on OK.
 */
final class AskPasswordAction implements Action {

    private GameOwner owner;

    AskPasswordAction(GameOwner owner) {
        this.owner = owner;
    }

    public final void run() {
        final InputForm form = GameMidlet.inputBox;
        form.input.setLabel("Password:");
        form.input.setString("");
        form.listener = new SetPasswordAction(this.owner);
        Display.getDisplay(GameMidlet.instance).setCurrent(form);
    }
}
