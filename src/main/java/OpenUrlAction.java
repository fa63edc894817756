/*
 * Action that asks the MIDlet's platformRequest to open a stored URL; a
 * ConnectionNotFoundException is ignored.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlAction implements Action {
   private final String url;

   OpenUrlAction(GameEventHandler handler, String url) {
      this.url = url;
   }

   public final void execute() {
      try {
         GameMidlet.instance.platformRequest(this.url);
      } catch (ConnectionNotFoundException e) {
      }

   }
}
