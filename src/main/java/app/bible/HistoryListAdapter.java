/*
 * Lists TitledHistoryItem entries in a RecyclerView, each row showing a version name, a formatted
 * timestamp and two titles. The constructor loads the version-name string array and one Calendar.
 * onBindViewHolder looks up the version name, formats the time with that shared Calendar and
 * passes both to HistoryViewHolder.bind, which builds the reference text. onCreateViewHolder
 * inflates the row and checks its four child views one by one, and clicks go through
 * ActionClickListener type 0 to onHistoryClick.
 */
package app.bible;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.bible.handlers.HistoryItemSelectedHandler;
import app.preferences.TitledHistoryItem;
import app.util.FontUtil;
import app.views.HistoryItemBinding;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.TigrinyaBible.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HistoryListAdapter extends RecyclerView.Adapter {
    @NotNull
    public final List<TitledHistoryItem> histories;
    @NotNull
    public final Function1<TitledHistoryItem, Unit> onHistoryClick;
    /**
     * Indexed directly by each item's version id, so every stored version must be a valid index
     * into this array or binding throws ArrayIndexOutOfBoundsException.
     */
    @NotNull
    public final String[] versionNames;
    /**
     * One Calendar is reset for every row instead of being allocated per bind; it keeps the
     * default time zone from construction.
     */
    @NotNull
    public final Calendar calendar;

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        TitledHistoryItem history = this.histories.get(position);
        int versionId = history.getVersion();
        String versionName = this.versionNames[versionId];
        long historyTimesInMillis = history.getTime();
        Calendar calendar = this.calendar;
        calendar.setTimeInMillis(historyTimesInMillis);

        int min = calendar.get(Calendar.MINUTE);
        boolean isAmTime = calendar.get(Calendar.AM_PM) == 0;
        int hour = calendar.get(Calendar.HOUR);
        // MONTH is zero-based, hence +1. HOUR is on a 12-hour clock (0–11), so noon and midnight
        // show its 0 as 12. A zero minute is omitted, and minutes below 10 are padded: 9:05 pm gives
        // "9:05pm", 3:00 am gives "3am".
        Object[] args = new Object[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), hour == 0 ? 12 : hour, min == 0 ? "" : (min > 9 ? ":" + min : ":0" + min), isAmTime ? "am" : "pm"};
        // Year, month and day are joined by slashes without zero padding, followed by two spaces
        // and the time; digits follow the default locale.
        String date = String.format(Locale.getDefault(),"%d/%d/%d  %d%s%s", Arrays.copyOf(args, 6));
        Intrinsics.checkNotNullExpressionValue(date, "format(locale, format, *args)");

        ((HistoryViewHolder)holder).bind(history, versionName, date);
        // ActionClickListener type 0 passes this history item to onHistoryClick.
        holder.itemView.setOnClickListener(new ActionClickListener(this, history, 0));
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row goes through HistoryViewHolder.
        return 0;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_layout_item, parent, false);
        // missingId is moved forward before each lookup, so when a lookup returns null the
        // exception names that view; the checks run in the order date, engTitle, geezTitle,
        // versionName.
        int missingId = R.id.date;
        TextView date = (TextView) ViewBindings.findChildViewById(view, R.id.date);
        if (date != null) {
            missingId = R.id.engTitle;
            TextView engTitle = (TextView) ViewBindings.findChildViewById(view, R.id.engTitle);
            if (engTitle != null) {
                missingId = R.id.geezTitle;
                TextView geezTitle = (TextView) ViewBindings.findChildViewById(view, R.id.geezTitle);
                if (geezTitle != null) {
                    missingId = R.id.versionName;
                    TextView versionName = (TextView) ViewBindings.findChildViewById(view, R.id.versionName);
                    if (versionName != null) {
                        HistoryItemBinding binding = new HistoryItemBinding((ConstraintLayout) view, date, engTitle, geezTitle, versionName, 1);
                        return new HistoryViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getItemCount() {
        return this.histories.size();
    }



    /**
     * Reads the app-wide BibleApp instance, so the application object must already exist when the
     * adapter is built; the list is kept by reference.
     */
    public HistoryListAdapter(@NotNull List histories, @NotNull HistoryItemSelectedHandler onHistoryClick) {
        super();
        Intrinsics.checkNotNullParameter(histories, "mHistoryList");
        this.histories = histories;
        this.onHistoryClick = onHistoryClick;
        BibleApp app = BibleApp.Companion.getInstance();
        String[] versions = app.getResources().getStringArray(R.array.bible_versions);
        Intrinsics.checkNotNullExpressionValue(versions, "BibleApp.instance.resour…y(R.array.bible_versions)");
        this.versionNames = versions;
        this.calendar = Calendar.getInstance();
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final HistoryItemBinding binding;

        @SuppressLint({"SetTextI18n"})
        public final void bind(@NotNull TitledHistoryItem history, @NotNull String versionName, @NotNull String date) {
            Intrinsics.checkNotNullParameter(versionName, "versionName");
            // The version name and date are set as given; the second title is built below from
            // title, chapter and verse.
            this.binding.geezTitle.setText(history.getTitleGeez());
            this.binding.versionName.setText(versionName);
            this.binding.date.setText(date);
            int versionId = history.getVersion();
            // Versions 1 and 3 share one label and versions 2 and 4 share another; any other
            // version, including 0, keeps "Intro".
            String versionLabel = "Intro";
            switch(versionId) {
                case 1:
                    versionLabel = "\u1218\u130d\u1262\u12eb";
                    break;
                case 2:
                    versionLabel = "\u1218\u12a5\u1270\u12ca";
                    break;
                case 3:
                    versionLabel = "\u1218\u130d\u1262\u12eb";
                    break;
                case 4:
                    versionLabel = "\u1218\u12a5\u1270\u12ca";
            }

            String englishTitle;
            // Chapter 0 rows show the book title followed by the version label instead of a
            // chapter and verse.
            if(history.getChapter() == 0) {
                englishTitle = history.getTitle() + " " + versionLabel;
            } else {

                Object chapter = history.getChapter();
                String verseText = history.getVerseName();
                int verseNum = history.getVerseNum();
                // The verse text is chosen in order: name "0" with number 0 gives "1"; name "0"
                // with a positive number gives that number; otherwise versions 4 and up use the
                // number and lower versions keep the name. For example, chapter 3 with name "0"
                // and number 7 gives the title followed by " 3:7".
                if(verseNum == 0 && Intrinsics.areEqual(verseText, "0")) {
                    verseText = "1";
                } else if(Intrinsics.areEqual(verseText, "0") && verseNum > 0) {
                    verseText = String.valueOf(verseNum);
                } else if(versionId >= 4) {
                    verseText = String.valueOf(verseNum);
                }

                englishTitle = history.getTitle() + " " + chapter + ":" + verseText;
            }
            this.binding.engTitle.setText(englishTitle);
        }

        public HistoryViewHolder(@NotNull HistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            TextView geezTitleView = binding.geezTitle;
            geezTitleView.setTypeface(FontUtil.getTypeface());
            TextView versionNameView = binding.versionName;
            versionNameView.setTypeface(FontUtil.getTypeface());
            TextView engTitleView = binding.engTitle;
            // All three text views except date get the shared typeface.
            engTitleView.setTypeface(FontUtil.getTypeface());
        }
    }
}
