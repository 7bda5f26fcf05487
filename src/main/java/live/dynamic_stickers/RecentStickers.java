/*
 * Keeps one process-wide list of recently used sticker codes, newest first. The list is loaded
 * from shared preferences on first access and written back only when save() is called. Codes are
 * stored as one '~'-joined string, and a separate integer holds the last recent page. The add
 * overrides route to append and addAt, which call ArrayList directly.
 */
package live.dynamic_stickers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

// Recently used stickers, persisted as a '~'-separated list
public class RecentStickers extends ArrayList<String> {

    static final private Object lock = new Object();
    private Context appContext;
    static private RecentStickers instance;

    /**
     * Keeps only the application context, so the singleton holds no activity.
     */
    private RecentStickers(Context context) {
        appContext = context.getApplicationContext();
        loadRecent();
    }

    /**
     * The context matters only on the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static RecentStickers getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecentStickers(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences getPrefs() {

        return appContext.getSharedPreferences("emojstk", Context.MODE_PRIVATE);

    }

    private void loadRecent() {
        // StringTokenizer drops empty tokens, so "a~~b" loads as [a, b] and an empty string loads
        // nothing. A code containing '~' would come back as two codes.
        String saved = getPrefs().getString("recent_stk", "");
        StringTokenizer tokenizer = new StringTokenizer(saved, "~");
        while (tokenizer.hasMoreTokens()) {
            try {
                this.append(tokenizer.nextToken());
            } catch (NumberFormatException nfe) {
            }
        }
    }

    public int getRecentPage() {
        return getPrefs().getInt("recent_pagestk", 0);
    }

    public void setRecentPage(int newPage) {
        getPrefs().edit().putInt("recent_pagestk", newPage).commit();
    }

    /**
     * Moves an existing code to the front instead of adding a duplicate: [x, y, z] with
     * addRecent("y") becomes [y, x, z]. No length limit is applied here.
     */
    public void addRecent(String stickerCode) {
        if (this.contains(stickerCode)) {
            this.remove(stickerCode);
        }
        this.addAt(0, stickerCode);
    }


    @Override
    public boolean add(String stickerCode) {
        return this.append(stickerCode);
    }

    @Override
    public void add(int index, String element) {
        this.addAt(index, element);
    }

    /**
     * Saving [y, x] writes "y~x". commit writes synchronously before returning.
     */
    public void save() {
        StringBuilder saveText = new StringBuilder();

        final int size = this.size();
        for (int i = 0; i < size; i++) {
            saveText.append(this.get(i));
            if (i < size - 1)
                saveText.append('~');
        }
        getPrefs().edit().putString("recent_stk", saveText.toString()).commit();
    }

    /**
     * append and addAt call the ArrayList versions, so the add overrides that use them do not call
     * back into themselves.
     */
    public boolean append(String stickerCode) {
        return super.add(stickerCode);
    }

    public void addAt(int index, String stickerCode) {
        super.add(index, stickerCode);
    }

    @Override
    public boolean remove(Object object) {
        return super.remove(object);
    }

}
