package app.discovery;

import android.net.Uri;
import android.text.TextUtils;

import com.solreza.app.bean.AssrtResponse;
import com.solreza.app.bean.Device;
import com.solreza.app.bean.Episode;
import com.solreza.app.bean.Sub;
import com.solreza.app.bean.SubtitleSearchItem;
import com.solreza.app.bean.Tv;

import app.text.TextConverter;

import java.nio.file.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import model.EntryPair;

import app.net.routing.ProxyMapper;

import vod.StringFormatter;

/**
 * Selects one conversion by kind. Each kind expects its own input type, and pairing a kind with
 * the wrong input fails with ClassCastException inside apply.
 */
public final class SubtitleMapper implements Function {
    public final int kind;

    /**
     * The argument is ignored. This constructor always selects kind 21.
     */
    public SubtitleMapper(hc.g_2 intl) {
        this.kind = 21;
    }

    public SubtitleMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Path) obj).toFile();
            case 1:
                return ((je.k_2) obj).c("src");
            case 2:
                return ((je.k_2) obj).N("tag").stream();
            case 3:
                return new bf.e_2((je.k_2) obj);
            case 4:
                return ((Device) obj).getName();
            case 5:
                return ((Device) obj).getUuid();
            case 6:
                return ((Episode.Rule) obj).episode();
            case 7:
                return TextConverter.convert((String) obj);
            case 8:
                return ((Tv.Title) obj).getText();
            case 9:
                return ((Uri) obj).getUserInfo();
            case 10:
                return Uri.parse((String) obj);
            case 11:
                return ((fb.b_2) obj).e("urls");
            // Builds a video stream from one "urls" entry. The size string comes from the first
            // two elements of the parent's videoSize, and non-numbers count as 0. So [1920,1080]
            // gives "1920x1080", and a non-numeric height gives "1920x0".
            case 12: {
                EntryPair entryPair = (EntryPair) obj;
                fb.a_2 videoSize = entryPair.parent.a("videoSize");
                qf.n_2 builder = new qf.n_2();
                builder.d = 1;
                fb.b_2 value = entryPair.value;
                // A missing "tech" becomes a single space, and a missing "url" becomes null.
                builder.a = value.f("tech", " ");
                builder.b = value.f("url", null);
                builder.c = true;
                builder.f = Boolean.FALSE;
                Object width = videoSize.get(0);
                int widthValue = width instanceof Number ? ((Number) width).intValue() : 0;
                Object height = videoSize.get(1);
                builder.g = widthValue + "x" + (height instanceof Number ? ((Number) height).intValue() : 0);
                String key = entryPair.key;
                qf.o_2 videoStream;
                // The "hls" key sets d to 3 and looks up no format. Every other key resolves its
                // format through te.f_2.a.
                if ("hls".equals(key)) {
                    builder.d = 3;
                    videoStream = builder.a();
                } else {
                    builder.e = te.f_2.a(key);
                    videoStream = builder.a();
                }
                return videoStream;
            }
            // Same as kind 12 for audio. Here b is fixed at -1, and there is no size.
            case 13: {
                EntryPair entryPair = (EntryPair) obj;
                qf.a_2 builder = new qf.a_2();
                builder.e = entryPair.value.f("tech", " ");
                builder.f = entryPair.value.f("url", null);
                builder.d = true;
                builder.b = -1;
                String key = entryPair.key;
                qf.b_2 audioStream;
                if ("hls".equals(key)) {
                    builder.a = 3;
                    audioStream = builder.a();
                } else {
                    builder.h = te.f_2.a(key);
                    audioStream = builder.a();
                }
                return audioStream;
            }
            case 14:
                return fb.b_2.class.cast(obj);
            case 15: {
                fb.b_2 json = (fb.b_2) obj;
                // Keeps only entries whose value is itself a JSON object (predicate 8). Each one
                // is then paired with the parent object by ProxyMapper.
                return json.e("urls").entrySet().stream().filter(new SubtitlePredicate(8)).map(new ProxyMapper(json, 1));
            }
            case 16:
                // The limit of 2 splits at the first "=" only, so "a=b=c" gives ["a", "b=c"].
                // Input without "=" yields one element, so kind 18 needs predicate 9 to run first.
                return ((String) obj).split("=", 2);
            case 17:
                return ((String[]) obj)[0].trim();
            case 18:
                return ((String[]) obj)[1].trim();
            case 19:
                return fb.b_2.class.cast(obj);
            case 20:
                return (String) obj;
            // Returns a Sub or null. It is null when there is no format, the url is empty, or the
            // mime type is neither TTML nor VTT. The Sub's mime type is always "text/vtt".
            case 21: {
                qf.m_2 subtitlesStream = (qf.m_2) obj;
                te.f_2 format = subtitlesStream.c;
                boolean ttmlToVtt = subtitlesStream.i;
                String url = subtitlesStream.h;
                Sub sub = null;
                if (format != null) {
                    String mimeType = format.i;
                    if (!url.isEmpty()) {
                        if (ttmlToVtt && "application/ttml+xml".equals(mimeType)) {
                            // Request the same subtitle as WebVTT by replacing the "fmt" query parameter
                            Uri uri = StorageUtils.parseUri(url);
                            // Clearing and re-adding every other parameter keeps repeated values
                            // and leaves exactly one fmt. For example, "?lang=en&fmt=ttml" becomes
                            // "?lang=en&fmt=vtt", and "FMT" is dropped too.
                            Uri.Builder builder = uri.buildUpon().clearQuery();
                            for (String name : uri.getQueryParameterNames()) {
                                if ("fmt".equalsIgnoreCase(name)) {
                                    continue;
                                }
                                for (String value : uri.getQueryParameters(name)) {
                                    builder.appendQueryParameter(name, value);
                                }
                            }
                            builder.appendQueryParameter("fmt", "vtt");
                            url = builder.build().toString();
                        } else if ("text/vtt".equals(mimeType)) {
                            // A VTT url goes through hc.g_2.j only when flag i is off.
                            if (!ttmlToVtt) {
                                url = hc.g_2.j("text/vtt", url);
                            }
                        } else {
                            url = null;
                        }
                    } else {
                        url = null;
                    }
                } else {
                    url = null;
                }
                if (url != null) {
                    Locale locale = subtitlesStream.k;
                    // The name is shown in the locale's own language. When it is empty, the
                    // language code is used instead.
                    String displayName = locale.getDisplayName(locale);
                    String languageCode = subtitlesStream.m;
                    sub = Sub.from(displayName == null || displayName.isEmpty() ? languageCode : displayName, url, languageCode, "text/vtt");
                }
                return sub;
            }
            case 22:
                return ((qf.o_2) obj).h;
            case 23: {
                fb.b_2 json = (fb.b_2) obj;
                // A missing "id" becomes "-1". A missing playlistUrl becomes an empty string
                // rather than null.
                String id = String.valueOf(json.c(-1, "id"));
                String playlistUrl = json.f("playlistUrl", "");
                if (id != null) {
                    if (playlistUrl != null) {
                        return new qf.o_2(playlistUrl, true, te.f_2.MPEG_4, 3, "", false, null);
                    }
                    okio.a_2.m("The content of the video stream has been not set or is null. Please specify a non-null one with setContent.");
                } else {
                    okio.a_2.m("The identifier of the video stream has been not set or is null. If you are not able to get an identifier, use the static constant ID_UNKNOWN of the Stream class.");
                }
                return null;
            }
            case 24: {
                ie.d_2 holder = (ie.d_2) obj;
                // The field is cleared after reading, so a second apply on the same holder reads
                // null.
                String text = ie.e_2.l(holder.a);
                holder.a = null;
                return text;
            }
            case 25: {
                je.p_2 node = (je.p_2) obj;
                // je.w_2 instances yield D(). Other nodes yield a newline when o("br") holds, and
                // an empty string otherwise.
                return node instanceof je.w_2 ? ((je.w_2) node).D() : node.o("br") ? "\n" : "";
            }
            case 26:
                // This is a read-only view, so later changes to the underlying list still show
                // through.
                return Collections.unmodifiableList((List) obj);
            case 27: {
                String str = (String) obj;
                // The search answer's subtitles, each as one item per file it offers.
                ArrayList items = new ArrayList();
                for (AssrtResponse.Subtitle subtitle : new com.google.gson.Gson().fromJson(str, AssrtResponse.class).getSubs()) {
                    ((java.util.stream.Stream) new SubtitleMapper(29).apply(subtitle)).forEach(items::add);
                }
                return items;
            }
            case 28: {
                AssrtResponse.Subtitle subtitle = (AssrtResponse.Subtitle) obj;
                int id = subtitle.getId();
                // Drops results with an id of 0 or less. It also drops results whose file list has
                // no file with a subtitle or .zip name.
                if (id <= 0 || (subtitle.hasFileList() && !subtitle.getFiles().stream().anyMatch(new SubtitlePredicate(20)))) {
                    return null;
                }
                // The name is the first non-empty of native name, title, file name and video name.
                // The item url is empty.
                return SubtitleSearchItem.from(id, StringFormatter.firstNonEmpty(subtitle.getNativeName(), subtitle.getTitle(), subtitle.getFileName(), subtitle.getVideoName()), "", subtitle.getLanguage());
            }
            // Emits one item per file that has a url and a subtitle or .zip extension, checked on
            // either name or url. The file name is preferred for the name here.
            default: {
                AssrtResponse.Subtitle subtitle = (AssrtResponse.Subtitle) obj;
                ArrayList arrayList = new ArrayList();
                String subtitleName = StringFormatter.firstNonEmpty(subtitle.getFileName(), subtitle.getNativeName(), subtitle.getTitle(), subtitle.getVideoName());
                for (AssrtResponse.SubtitleFile subtitleFile : subtitle.getFiles()) {
                    if (!TextUtils.isEmpty(subtitleFile.getUrl())) {
                        String fileName = StringFormatter.firstNonEmpty(subtitleFile.getName(), subtitleName);
                        String url = subtitleFile.getUrl();
                        if (SubtitleUtils.isSubtitleFile(fileName) || SubtitleUtils.isSubtitleFile(url) || SubtitleUtils.endsWithExtension(fileName, ".zip") || SubtitleUtils.endsWithExtension(url, ".zip")) {
                            arrayList.add(SubtitleSearchItem.from(subtitle.getId(), fileName, url, subtitle.getLanguage()));
                        }
                    }
                }
                // Falls back to the result's own url only if no file qualified. The stream may
                // still be empty.
                if (arrayList.isEmpty()) {
                    String url = subtitle.getUrl();
                    if (SubtitleUtils.isSubtitleFile(subtitleName) || SubtitleUtils.isSubtitleFile(url) || SubtitleUtils.endsWithExtension(subtitleName, ".zip") || SubtitleUtils.endsWithExtension(url, ".zip")) {
                        arrayList.add(SubtitleSearchItem.from(subtitle.getId(), subtitleName, url, subtitle.getLanguage()));
                    }
                }
                return arrayList.stream();
            }
        }
    }
}
