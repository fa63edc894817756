/**
 * Sends a draw offer for the battle screen's room and slot, with no quit-count check.
 */
final class OfferDrawAction implements Action {

    private BattleScreen screen;

    OfferDrawAction(BattleScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        ServerMessenger.getInstance().sendDrawOffer(this.screen.roomIndex, this.screen.slotIndex);
    }
}
