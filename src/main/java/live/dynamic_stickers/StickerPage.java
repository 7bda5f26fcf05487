/*
 * A sticker grid page that shows the shared RecentStickers list through a StickerPackAdapter. The
 * constructor lets StickerGridPage build the page view, then finds its stk_GridView, attaches the
 * adapter and registers a StickerPageCallback for selections.
 */
package live.dynamic_stickers;

import android.content.Context;
import android.widget.GridView;

import com.evrivan.evrivan.R;

public class StickerPage extends StickerGridPage implements StickerPanelHost {

    StickerPackAdapter gridAdapter;
    private boolean editable = false;

    public StickerPage(
            Context context,
            String[] buttons,
            StickerPanelHost host,
            StickerPopupWindow popup,
            boolean editable) {

        super(context, buttons, host, popup, editable);

        this.editable = editable;

        // Uses the context of the view that StickerGridPage created to reach the process-wide
        // recent list.
        RecentStickers recents = RecentStickers.getInstance( view.getContext() );
        gridAdapter = new StickerPackAdapter(view.getContext(), recents);

        GridView gridView = (GridView) view.findViewById(R.id.stk_GridView);
        gridView.setAdapter(gridAdapter);

        gridAdapter.setListener(new StickerPageCallback(this));

        if( gridAdapter != null ){
            gridAdapter.notifyDataSetChanged();
        }

    }

}
