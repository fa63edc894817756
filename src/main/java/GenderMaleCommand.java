final class GenderMaleCommand implements Action {

    private ProfileScreen source;

    GenderMaleCommand(ProfileScreen screen) {
        this.source = screen;
    }

    /**
     * Turns on editing and sets the profile status to 1 together.
     */
    public final void run() {
        this.source.editing = true;
        this.source.profile.status = 1;
    }
}
