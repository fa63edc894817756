/**
 * Marks the profile edited, then parses the dialog text as a year. Only 1930 to 2008 is stored,
 * and the screen is cleared. Unparseable text stays 0, so nothing changes.
 */
final class BirthYearCommand implements Action
{
    private ProfileScreen owner;
    
    BirthYearCommand(final ProfileScreen owner) {
        this.owner = owner;
    }
    
    public final void run() {
        this.owner.editing = true;
        short parseShort = 0;
        try {
            parseShort = Short.parseShort(GameCanvas.textDialog.layout.getText());
        }
        catch (Exception ex) {}
        if (parseShort >= 1930 && parseShort <= 2008) {
            this.owner.profile.birthYear = parseShort;
            GameCanvas.clearScreen();
        }
    }
}
