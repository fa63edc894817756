/*
 * Native LCDUI form with one 20-character text field and OK and Cancel commands. OK runs the
 * listener Action, and either command then hands the display back to the game canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class InputForm extends Form implements CommandListener {
   public Action listener;
   public TextField input = new TextField("", "", 20, TextField.ANY);

   public InputForm() {
      super("Input");
      this.append(this.input);
      this.addCommand(new Command("OK", Command.OK, 0));
      this.addCommand(new Command("Cancel", Command.CANCEL, 0));
      this.setCommandListener(this);
   }

   @Override
   public final void commandAction(Command command, Displayable displayable) {
      // Matches on the label text, so only a command labelled exactly "OK" runs the listener,
      // which must be set beforehand.
      if (command.getLabel().equals("OK")) {
         this.listener.execute();
      }

      // Full-screen mode is applied again after the canvas is made current.
      Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.gameCanvas);
      GameMidlet.gameCanvas.setFullScreenMode(true);
   }
}
