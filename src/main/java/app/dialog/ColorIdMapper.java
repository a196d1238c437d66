/*
 * Converts between a chip's view id and an int value in both directions, in four pairs of cases: 0
 * and 5 cover seven chips plus chipNineteen, 1 and 2 cover chipFive to chipSeven against 0 to 2, 3
 * and 4 cover chipFour, chipEight, chipNine and chipFourB, and 6 with the default case cover
 * chipOne to chipThree and chipFourA. Every case reads the chips anew from the presenter's
 * binding, so it works only while that binding is a MainLayoutBinding whose mainContainer is a
 * ChipSectionBinding.
 */
package app.dialog;

import app.presenter.TrackPresenter;
import app.ui.binding.ChipSectionBinding;
import app.ui.binding.MainLayoutBinding;

import java.util.function.IntUnaryOperator;

// Maps colour values to chip ids and chip ids back to colour values; the type selects the chip group and direction.
public final class ColorIdMapper implements IntUnaryOperator {

    /**
     * Fixed per instance; every value above 6, and every negative one, takes the default branch.
     */
    public final int type;
    public final TrackPresenter presenter;

    public ColorIdMapper(TrackPresenter trackPresenter, int i) {
        this.type = i;
        this.presenter = trackPresenter;
    }

    @Override
    public final int applyAsInt(int i) {
        // Because each call re-reads the binding, a call made after the presenter's binding is
        // cleared fails on the field access instead of returning a value.
        switch (this.type) {
            case 0:
                TrackPresenter trackPresenter = this.presenter;
                ChipSectionBinding chipSectionBinding = (ChipSectionBinding) ((MainLayoutBinding) trackPresenter.binding).mainContainer;
                if (i == chipSectionBinding.chipTwenty.getId()) {
                    return -256;
                }
                if (i == chipSectionBinding.chipFourteen.getId()) {
                    return -16718337;
                }
                if (i == chipSectionBinding.chipFifteen.getId()) {
                    return -8978685;
                }
                if (i == chipSectionBinding.chipSixteen.getId()) {
                    return -26624;
                }
                if (i == chipSectionBinding.chipSeventeen.getId()) {
                    return -32597;
                }
                if (i == chipSectionBinding.chipEighteen.getId()) {
                    return -44462;
                }
                if (i == chipSectionBinding.chipThirteen.getId()) {
                    return -10177034;
                }
                // Unknown ids, chipNineteen's included, give -1; case 5 sends -1 back to
                // chipNineteen because -1 matches none of its seven values.
                return -1;
            case 1:
                TrackPresenter trackPresenter2 = this.presenter;
                ChipSectionBinding chipSectionBinding2 = (ChipSectionBinding) ((MainLayoutBinding) trackPresenter2.binding).mainContainer;
                // chipSix is the fallback: input 1, or any value other than 0 and 2, selects it.
                int id = chipSectionBinding2.chipSix.getId();
                if (i == 0) {
                    return chipSectionBinding2.chipFive.getId();
                }
                return i == 2 ? chipSectionBinding2.chipSeven.getId() : id;
            case 2:
                TrackPresenter trackPresenter3 = this.presenter;
                ChipSectionBinding chipSectionBinding3 = (ChipSectionBinding) ((MainLayoutBinding) trackPresenter3.binding).mainContainer;
                if (i == chipSectionBinding3.chipFive.getId()) {
                    return 0;
                }
                // Any id other than chipFive or chipSeven gives 1, so chipSix maps to 1 and case 1
                // maps 1 back to chipSix.
                return i == chipSectionBinding3.chipSeven.getId() ? 2 : 1;
            case 3:
                TrackPresenter trackPresenter4 = this.presenter;
                ChipSectionBinding chipSectionBinding4 = (ChipSectionBinding) ((MainLayoutBinding) trackPresenter4.binding).mainContainer;
                // chipFourB is the fallback for any value other than the three listed.
                int id2 = chipSectionBinding4.chipFourB.getId();
                if (i == -1) {
                    return chipSectionBinding4.chipEight.getId();
                }
                if (i == -4342339) {
                    return chipSectionBinding4.chipFour.getId();
                }
                return i == -256 ? chipSectionBinding4.chipNine.getId() : id2;
            case 4:
                TrackPresenter trackPresenter5 = this.presenter;
                ChipSectionBinding chipSectionBinding5 = (ChipSectionBinding) ((MainLayoutBinding) trackPresenter5.binding).mainContainer;
                if (i == chipSectionBinding5.chipEight.getId()) {
                    return -1;
                }
                if (i == chipSectionBinding5.chipFour.getId()) {
                    return -4342339;
                }
                // chipFourB, or any unmatched id, gives -16777216; case 3 matches none of its
                // three values on that and so returns chipFourB again.
                return i == chipSectionBinding5.chipNine.getId() ? -256 : -16777216;
            case 5:
                TrackPresenter trackPresenter6 = this.presenter;
                ChipSectionBinding chipSectionBinding6 = (ChipSectionBinding) ((MainLayoutBinding) trackPresenter6.binding).mainContainer;
                // Each of the seven values matched here is exactly one that case 0 returns, so ids
                // and values round-trip through cases 0 and 5.
                int id3 = chipSectionBinding6.chipNineteen.getId();
                if (i == -256) {
                    return chipSectionBinding6.chipTwenty.getId();
                }
                if (i == -16718337) {
                    return chipSectionBinding6.chipFourteen.getId();
                }
                if (i == -8978685) {
                    return chipSectionBinding6.chipFifteen.getId();
                }
                if (i == -26624) {
                    return chipSectionBinding6.chipSixteen.getId();
                }
                if (i == -32597) {
                    return chipSectionBinding6.chipSeventeen.getId();
                }
                if (i == -44462) {
                    return chipSectionBinding6.chipEighteen.getId();
                }
                return i == -10177034 ? chipSectionBinding6.chipThirteen.getId() : id3;
            case 6:
                TrackPresenter trackPresenter7 = this.presenter;
                ChipSectionBinding chipSectionBinding7 = (ChipSectionBinding) ((MainLayoutBinding) trackPresenter7.binding).mainContainer;
                // chipFourA is the fallback for unmatched values, including 0, which the default
                // case returns for unknown ids.
                int id4 = chipSectionBinding7.chipFourA.getId();
                if (i == 1711276032) {
                    return chipSectionBinding7.chipTwo.getId();
                }
                if (i == -872415232) {
                    return chipSectionBinding7.chipOne.getId();
                }
                return i == -870309856 ? chipSectionBinding7.chipThree.getId() : id4;
            // Reached for type 7 and every other value not handled above; it inverts case 6.
            default:
                TrackPresenter trackPresenter8 = this.presenter;
                ChipSectionBinding chipSectionBinding8 = (ChipSectionBinding) ((MainLayoutBinding) trackPresenter8.binding).mainContainer;
                if (i == chipSectionBinding8.chipTwo.getId()) {
                    return 1711276032;
                }
                if (i == chipSectionBinding8.chipOne.getId()) {
                    return -872415232;
                }
                return i == chipSectionBinding8.chipThree.getId() ? -870309856 : 0;
        }
    }
}
