/*
 * Holds one verse's position, render mode and marked-up text, and turns that text into an Android
 * SpannableStringBuilder in render. The text uses three markers: "¶ " for a paragraph break, "#"
 * to split the verse into lines, and "<...>" around highlighted words. render first lowers the
 * mode according to layout direction and force, then sets the margins from BibleApp's verse-number
 * widths. It then builds rendered with leading-margin and color spans and empties text. The color
 * is the static highlightColor, which each constructor resets from the night-mode flag, so the
 * last verse built sets it for all.
 */
package app.preferences;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;

import androidx.core.content.ContextCompat;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.TigrinyaBible.R;

import java.util.regex.Pattern;

public class VerseDisplay {

    public final int verseNum, verseId, bookId, chapterId, contentId;

    /**
     * marginFirst and marginRest keep their values between render calls; marginRest is assigned
     * only in modes 1 and 5, so other modes, 9 included, read what an earlier run left, or 0 on a
     * new object.
     */
    public int renderMode, marginFirst, marginRest, selectionIndex;

    public final String verseName;

    /**
     * Shared by all instances and overwritten by each constructor.
     */
    public static int highlightColor;

    /**
     * Null until a render builds it; toString shows text while it is null.
     */
    public SpannableStringBuilder rendered;

    public String text;

    public int tagValue() {
        return 0;
    }

    /**
     * Only contentId 2 or 6 is rendered; any other value returns with rendered unchanged. After a
     * successful run, text is set to "", so a second call builds from empty text.
     */
    public final void render(boolean rtl, boolean force) {
        if (contentId == 2 || contentId == 6) {
        } else {
            return;
        }

        // For contentId 2 in left-to-right layout without force, all markup is stripped and the
        // mode is reset to 0 before any later branch runs.
        if (contentId != 6 && !rtl && !force) {
            // This turns "¶ " into spaces and drops every "#", "<" and ">", so no later branch
            // finds a marker to split on.
            cleanText();
            renderMode = 0;
        }

        // The widest verse-number width, that of "44-444".
        int maxWidth = BibleApp.Companion.getSampleWidths()[4];

        // Without force, modes 1–3 drop to 0, and modes 5–7 drop to 4 for right-to-left or 0
        // otherwise. contentId 6 keeps its mode.
        if (!force && contentId != 6) {
            if (renderMode == 1 || renderMode == 2 || renderMode == 3) {
                renderMode = 0;
                cleanText();
            } else if (renderMode == 5 || renderMode == 6 || renderMode == 7) {
                // A matching mode reaches here only with rtl true, since the left-to-right case
                // was already reset to 0 above, so this yields 4.
                renderMode = rtl ? 4 : 0;
                cleanText();
            }
        }

        // In left-to-right layout, modes 4–7 map to 0–3 (5 becomes 1, losing the highlight), and
        // mode 8 loses its angle markers and becomes 0. So modes 4–8 reach the output switch only
        // for right-to-left or contentId 6.
        if (!rtl && contentId != 6) {
            // Without force, a left-to-right contentId 2 verse is already at mode 0 here, so only
            // force brings modes 4–8 into this switch.
            switch (renderMode) {
                case 4:
                case 5:
                case 6:
                case 7: {
                    renderMode -= 4;
                    break;
                }

                case 8: {
                    text = Pattern.compile("<").matcher(text).replaceAll("");
                    text = Pattern.compile(">").matcher(text).replaceAll("");
                    renderMode = 0;
                    break;
                }
            }
        }

        switch (renderMode) {
            case 1: {
                // verseName must be non-empty and no longer than the widths array, since its
                // length minus 1 is the index; a verse named "12" uses index 1.
                int s = verseName.length() - 1;
                marginFirst = BibleApp.verseNumberWidths[s];
                marginRest = maxWidth;
                break;
            }

            // Modes 2, 3, 6 and 7 indent the first line by the widest number width and leave
            // marginRest as it was.
            case 2:
            case 3: {
                marginFirst = maxWidth;
                break;
            }

            case 5: {
                int s = verseName.length() - 1;
                marginFirst = BibleApp.verseNumberWidths[s];
                marginRest = maxWidth;
                break;
            }

            case 6:
            case 7: {
                marginFirst = maxWidth;
                break;
            }

            default: {
                // Modes 0, 4, 8, 9 and any value no case names take the width for this verse's own
                // name length.
                int s = verseName.length() - 1;
                marginFirst = BibleApp.verseNumberWidths[s];
                break;
            }
        }

        switch (renderMode) {
            case 0: {
                if (chapterId == 0) {
                    // Only chapter 0 turns "¶ " into a line break; other chapters keep the marker
                    // in the rendered text.
                    text = Pattern.compile("\u00b6 ").matcher(text).replaceAll("\n");
                }

                // The whole text gets one span: the first line is indented by marginFirst and
                // wrapped lines by 0.
                LeadingMarginSpan.Standard firstLineMargin = new LeadingMarginSpan.Standard(marginFirst, 0);
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                spannable.setSpan(firstLineMargin, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rendered = spannable;
                text = "";
                return;
            }

            case 1:
            case 5: {
                text = Pattern.compile("\u00b6 ").matcher(text).replaceAll("\n");
                // A limit of -1 keeps trailing empty parts.
                String[] split = text.split("#", -1);
                int extraParts = split.length;
                // Wrapped lines hang by half again: with marginRest 40 the span is (40, 60), so
                // wrapped lines sit 20 further in.
                int restMargin = marginRest / 2 + marginRest;
                LeadingMarginSpan.Standard marginSpan = new LeadingMarginSpan.Standard(marginRest, restMargin);

                SpannableStringBuilder spannable = new SpannableStringBuilder();
                for (int i = 0; i < extraParts; i++) {
                    // Text before the first "#" is the verse-number line, indented by marginFirst
                    // only; with no "#" it is the whole verse.
                    if (i == 0) {
                        SpannableString section = new SpannableString(split[0]);
                        LeadingMarginSpan.Standard firstLineMargin = new LeadingMarginSpan.Standard(marginFirst, 0);
                        section.setSpan(firstLineMargin, 0, section.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.append(section);
                    } else if (i == 1) {
                        spannable.append("\n");

                        String trimmed = split[i].trim();

                        SpannableString section = new SpannableString(trimmed);
                        section.setSpan(marginSpan, 0, trimmed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannable.append(section);
                    } else if (!TextUtils.isEmpty(split[i])) {
                        // Third and later non-empty parts go on new lines with no span of their
                        // own.
                        spannable.append("\n").append(split[i].trim());
                    }
                }

                if (renderMode == 5) {
                    spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                rendered = spannable;
                text = "";
                return;
            }

            case 4: {
                // Mode 4 leaves the switch and runs the code below it, which builds the same
                // single-margin layout as mode 0.
                break;
            }

            case 8: {
                int firstLineMargin = marginFirst;
                LeadingMarginSpan.Standard indentSpan = new LeadingMarginSpan.Standard(firstLineMargin, 0);
                // Example: "a<b>c<d>e" splits into "a", "b>c" and "d>e". Each part after the first
                // is split on ">"; the piece before it is colored and the rest appended plain,
                // giving "abcde" with b and d highlighted. A "<" with no ">" colors the rest of
                // its part.
                String[] split = text.split("<", -1);
                int partCount = split.length;

                SpannableStringBuilder spannable = new SpannableStringBuilder();
                for (int i = 0; i < partCount; i++) {
                    if (i == 0) {
                        if (!TextUtils.isEmpty(split[0])) {
                            spannable.append(split[0]);
                        }

                        continue;
                    }

                    String[] subSplit = split[i].split(">", -1);

                    SpannableString section = new SpannableString(subSplit[0]);
                    section.setSpan(new ForegroundColorSpan(highlightColor), 0, subSplit[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannable.append(section);

                    if (subSplit.length > 1) {
                        if (!TextUtils.isEmpty(subSplit[1])) {
                            spannable.append(subSplit[1]);
                        }
                    }
                }

                // One first-line indent covers the whole result, applied after all parts are
                // appended.
                spannable.setSpan(indentSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rendered = spannable;
                text = "";
                return;
            }

            case 9: {
                // The first line is indented by marginRest and wrapped lines by marginFirst.
                LeadingMarginSpan.Standard wrappedMarginSpan = new LeadingMarginSpan.Standard(marginRest, marginFirst);
                text = Pattern.compile("\u00b6 ").matcher(text).replaceAll("\n");

                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                spannable.setSpan(wrappedMarginSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rendered = spannable;
                text = "";
                return;
            }

            case 3:
            case 7: {
                text = Pattern.compile("\u00b6 ").matcher(text).replaceAll("\n");
                // len is read before "# " becomes a line break; the text before the first "#" is
                // unchanged by that replacement, so the span ends exactly at the break. The text
                // must contain "#", since indexOf returns -1 otherwise and setSpan rejects a
                // negative end.
                int len = text.indexOf("#");
                LeadingMarginSpan.Standard marginSpan = new LeadingMarginSpan.Standard(marginFirst, marginFirst / 2 + marginFirst);
                text = Pattern.compile("# ").matcher(text).replaceAll("\n");

                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                spannable.setSpan(marginSpan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (renderMode == 7) {
                    spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                rendered = spannable;
                text = "";
                return;
            }

            default: {
                // Reached by modes 2 and 6 and by any value no case names; "#" and "<" markers
                // stay in the text.
                LeadingMarginSpan.Standard marginSpan = new LeadingMarginSpan.Standard(marginFirst, marginFirst / 2 + marginFirst);
                text = Pattern.compile("\u00b6 ").matcher(text).replaceAll("\n");

                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                spannable.setSpan(marginSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (renderMode == 6) {
                    spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                rendered = spannable;
                text = "";
                return;
            }
        }

        if (chapterId == 0) {
            text = Pattern.compile("\u00b6 ").matcher(text).replaceAll("\n");
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        LeadingMarginSpan.Standard firstLineMargin = new LeadingMarginSpan.Standard(marginFirst, 0);
        spannable.setSpan(firstLineMargin, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rendered = spannable;
        text = "";
    }

    public int getChapterId() { return chapterId; }
    public int getVerseNum() { return verseNum; }
    public String getVerseName() { return verseName; }
    public String getText() { return text; }
    public int getSelectionIndex() { return selectionIndex; }

    public VerseDisplay(int verseId, int bookId, int chapterId, int contentId, int renderMode, int verseNum, String verseName, String text) {
        this.verseId = verseId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.verseNum = verseNum;
        this.contentId = contentId;
        this.renderMode = renderMode;
        this.text = text;
        this.verseName = verseName;
        selectionIndex = -1;
        // The color follows the app's night-mode flag at the time of construction, and verses
        // already built share the new value.
        BibleApp app = BibleApp.Companion.getInstance();
        int colorRes = app.nightMode ? R.color.red_500 : R.color.fire_brick;
        highlightColor = ContextCompat.getColor(app, colorRes);
    }

    // Creates a verse with every value set to its default.
    public VerseDisplay(int mask) {
        this(0, 40, 1, 2, 0, 0, "0", "");
    }

    public VerseDisplay() {
        this(0);
    }

    public final void cleanText() {
        // Here "¶ " becomes a space. Example: "a ¶ b#c<d>" gives "a  bcd".
        text = Pattern.compile("\u00b6 ").matcher(text).replaceAll(" ");
        text = Pattern.compile("#").matcher(text).replaceAll("");
        text = Pattern.compile("<").matcher(text).replaceAll("");
        text = Pattern.compile(">").matcher(text).replaceAll("");
    }

    public final VerseStub toStub() {
        // Of the bits in 96, VerseStub reads only 0x20, which zeroes bibleId; tagged is 0, so a
        // tag from tagValue is not carried over.
        return new VerseStub(verseId, bookId, chapterId, verseNum, verseName, 0, 96);
    }

    @Override
    public final String toString() {
        // After render, text is "" and rendered is set, so this prints the built text.
        return verseId + ": " + bookId + ", " + chapterId + " " + verseNum + " " + verseName + " " + contentId + " " + (rendered == null ? text : rendered);
    }
}
