/**
 * What a soft key or menu item does. Screens call run() or execute(), and actions write one of
 * the two, so each name calls the other.
 */
public interface Action {

    default void run() {
        execute();
    }

    default void execute() {
        run();
    }
}
