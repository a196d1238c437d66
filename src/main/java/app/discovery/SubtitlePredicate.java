/*
 * Tests one value according to a kind fixed at construction, so a single class supplies many
 * stream filter steps. test casts its input to the type the chosen branch expects and returns that
 * branch's boolean. Some kinds pair with SubtitleMapper: kind 9 guards the key=value split, kind 8
 * filters url entries in mapper kind 15, and kind 20 decides which subtitle files count in mapper
 * kind 28. Kind 25 applies the default branch to each nested source.
 */
package app.discovery;

import com.solreza.app.bean.AssrtResponse;
import com.solreza.app.bean.Danmaku;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Group;
import com.solreza.app.bean.Sub;
import com.solreza.app.bean.SubtitleSearchItem;
import com.solreza.app.bean.Tv;

import java.io.File;
import java.net.Proxy;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import model.EntryPair;

import org.schabi.newpipe.extractor.services.youtube.protos.video.Xtags;

public final class SubtitlePredicate implements Predicate {
    public final int kind;

    /**
     * Selects kind 14, the stream check, whatever argument is passed.
     */
    public SubtitlePredicate(hc.g_2 intl) {
        this.kind = 14;
    }

    public SubtitlePredicate(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Values 0 to 28 pick their own branch; any other value runs the default imageName check.
        // Casts are unchecked, so a wrong input type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((File) obj).isFile();
            case 1:
                return SubtitleUtils.isSubtitleFile(((File) obj).getName());
            case 2:
                return ((Episode.Rule) obj).find();
            case 3:
                return Tv.Programme.isValid((String) obj);
            case 4:
                return Objects.nonNull((String) obj);
            case 5:
                return ((String) obj).contains("*");
            case 6:
                return Objects.nonNull((Proxy) obj);
            case 7:
                return !"dash".equals(((EntryPair) obj).key);
            case 8:
                return ((Map.Entry) obj).getValue() instanceof fb.b_2;
            case 9:
                return ((String[]) obj).length == 2;
            case 10:
                return fb.b_2.class.isInstance(obj);
            case 11:
                // x ^ true is the negation of x, so this passes when sf.g_2.h gives false for the
                // path.
                return sf.g_2.h(((fb.b_2) obj).f("path", null)) ^ true;
            case 12:
                return Objects.nonNull((Sub) obj);
            case 13:
                return ((qf.o_2) obj).h.isEmpty() ^ true;
            case 14: {
                // Video streams pass only when both hc.g_2.i checks on their field pairs hold, and
                // audio streams likewise on theirs; any other stream type fails.
                qf.e_2 stream = (qf.e_2) obj;
                if (stream instanceof qf.o_2) {
                    qf.o_2 videoStream = (qf.o_2) stream;
                    if (!hc.g_2.i(videoStream.q, videoStream.r) || !hc.g_2.i(videoStream.o, videoStream.p)) {
                        return false;
                    }
                } else {
                    if (!(stream instanceof qf.b_2)) {
                        return false;
                    }
                    qf.b_2 audioStream = (qf.b_2) stream;
                    if (!hc.g_2.i(audioStream.p, audioStream.q) || !hc.g_2.i(audioStream.n, audioStream.o)) {
                        return false;
                    }
                }
                return true;
            }
            case 15:
                return ((Danmaku) obj).isSelected();
            case 16:
                return "User-Agent".equalsIgnoreCase((String) obj);
            case 17:
                return ((Group) obj).isEmpty();
            case 18:
                return Objects.nonNull((com.solreza.app.bean.Class) obj);
            case 19:
                return Objects.nonNull((SubtitleSearchItem) obj);
            case 20: {
                // The result depends on the name alone, since endsWithExtension returns false for
                // the empty strings: "Ep1.ASS" and "pack.zip" pass, while "readme.txt" and a null
                // name fail.
                String name = ((AssrtResponse.SubtitleFile) obj).getName();
                return SubtitleUtils.isSubtitleFile(name) || SubtitleUtils.isSubtitleFile("") || SubtitleUtils.endsWithExtension(name, ".zip") || SubtitleUtils.endsWithExtension("", ".zip");
            }
            case 21:
                return ((Group) obj).isKeep() ^ true;
            case 22:
                return Objects.nonNull((Object[]) obj);
            case 23:
                return ((String) obj).isEmpty() ^ true;
            case 24:
                // The instance check comes first, so non-object values fail instead of throwing.
                return (obj instanceof fb.b_2) && ((fb.b_2) obj).containsKey("singleActionEmergencySupportRenderer");
            case 25:
                // Follows element, type, imageType and image down to the sources array and passes
                // if any source meets the default branch.
                return ((fb.b_2) obj).e("element").e("type").e("imageType").e("image").a("sources").c().anyMatch(new SubtitlePredicate(29));
            case 26:
                return "acont".equals(((Xtags.KeyValuePair) obj).getKey());
            case 27:
                return sf.g_2.h(((fb.b_2) obj).f("url", null)) ^ true;
            case 28:
                return sf.g_2.h((String) obj) ^ true;
            default: {
                // Passes only for one of three exact imageName values; a null name fails.
                String imageName = ((fb.b_2) obj).e("clientResource").f("imageName", null);
                return "CHECK_CIRCLE_FILLED".equals(imageName) || "AUDIO_BADGE".equals(imageName) || "MUSIC_FILLED".equals(imageName);
            }
        }
    }
}
