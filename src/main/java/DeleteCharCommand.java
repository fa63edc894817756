/**
 * The "Xóa" key: deletes the last character of its InputBox.
 */
final class DeleteCharCommand implements Action
{
    private InputBox owner;
    
    DeleteCharCommand(final InputBox owner) {
        this.owner = owner;
    }
    
    public final void run() {
        this.owner.deleteLast();
    }
}
