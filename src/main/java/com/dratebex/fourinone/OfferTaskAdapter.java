/*
 * Adapts the OfferManager offer list to rows showing icon, name, description, coin reward and the
 * install, open and paid state of each offer's task. The list is taken in the constructor and
 * again in notifyDataSetChanged, so changes made through OfferManager appear only after that call.
 * Per-row task state is read from OfferManager.database when the row is drawn.
 */
package com.dratebex.fourinone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratebex.fourinone.sdk.Offer;
import com.dratebex.fourinone.sdk.OfferManager;
import com.dratebex.fourinone.sdk.OfferTask;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class OfferTaskAdapter extends BaseAdapter {

    public LayoutInflater lInflater;
    private List<Offer> offers;
    /**
     * State colors are resolved once here and reused for every row: colorYes for a step reached,
     * colorNo for one not yet reached.
     */
    private int colorYes;
    private int colorNo;

    public OfferTaskAdapter(Context context) {
        colorYes = context.getResources().getColor(R.color.task_state_yes);
        colorNo = context.getResources().getColor(R.color.task_state_no);

        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        offers = OfferManager.getOffers();
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Offer offer = offers.get(position);
        // A fresh row is inflated on every call, so nothing carries over from an earlier offer.
        View view = lInflater.inflate(R.layout.fragment_offer_task_row, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_icon);
        // Cleared first so the icon stays empty when the file is absent or fails to decode.
        imageView.setImageDrawable(null);
        if (offer.getIconFile() != null && offer.getIconFile().exists()) {
            InputStream iconStream = null;
            try {
                iconStream = new FileInputStream(offer.getIconFile());
                imageView.setImageDrawable(Drawable.createFromStream(iconStream, null));
            } catch (Exception e) {
                // A read or decode failure is only logged; the row still shows its text without an
                // icon.
                e.printStackTrace();
            } finally {
                Utils.close(iconStream);
            }
        }

        // The task record sets the text and color of the install and open states and whether the
        // paid mark shows; a null name or description shows as empty text.
        OfferTask task = OfferManager.database.getOfferTask(offer);
        ((TextView) view.findViewById(R.id.text_view_name)).setText(offer.getName() == null ? "" : offer.getName());
        ((TextView) view.findViewById(R.id.text_view_description)).setText( offer.getDescription() == null ? "" : offer.getDescription());
        ((TextView) view.findViewById(R.id.text_view_coins)).setText(String.valueOf(offer.getCoins()));
        ((TextView) view.findViewById(R.id.text_view_install_state)).setTextColor(task.isInstalled() ? colorYes: colorNo);
        ((TextView) view.findViewById(R.id.text_view_install_state)).setText(task.isInstalled() ?
                ApplicationVariable.context.getString(R.string.message_installed) :
                ApplicationVariable.context.getString(R.string.message_no_installed));
        ((TextView) view.findViewById(R.id.text_view_open_state)).setTextColor(task.isOpened() ? colorYes : colorNo);
        ((TextView) view.findViewById(R.id.text_view_open_state)).setText(task.isOpened() ?
                ApplicationVariable.context.getString(R.string.message_opened) :
                ApplicationVariable.context.getString(R.string.message_no_opened));
        // INVISIBLE rather than GONE keeps the mark's space, so unpaid rows line up with paid
        // ones.
        view.findViewById(R.id.image_paid).setVisibility(task.isPaid() ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloaded before super so getCount and getView during the redraw see the new list.
        offers = OfferManager.getOffers();
        super.notifyDataSetChanged();
    }
}
