/*
 * Adapts ApplicationVariable.services to rows, picking one of two row layouts by price. The shared
 * list is read on every call, so changes to it show the next time the list view asks for rows.
 */
package com.dratebex.fourinone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratebex.fourinone.model.Service;

public class ServiceAdapter extends BaseAdapter {

    public LayoutInflater lInflater;

    public ServiceAdapter(Context context) {
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ApplicationVariable.services.size();
    }

    @Override
    public Object getItem(int position) {
        return ApplicationVariable.services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Service service = ApplicationVariable.services.get(position);
        View view;
        // A positive price picks the layout with a price field and fills it, so a price of 30 gets
        // the priced row; zero or a negative price uses the second layout, which gets no price
        // text.
        if (service.getPrice() > 0) {
            view = lInflater.inflate(R.layout.fragment_service_row, parent, false);
            ((TextView) view.findViewById(R.id.text_view_price)).setText(String.valueOf(service.getPrice()));
        } else {
            view = lInflater.inflate(R.layout.fragment_service_row2, parent, false);
        }
        ((TextView) view.findViewById(R.id.text_view_name)).setText(service.getName());
        // A service without an action shows its name disabled.
        view.findViewById(R.id.text_view_name).setEnabled(service.getAction() != null);

        return view;
    }
}
