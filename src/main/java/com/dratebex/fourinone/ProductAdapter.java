/*
 * Adapts ApplicationVariable.products to rows showing each product's name and price. The shared
 * list is read on every call, so changes to it show the next time the list view asks for rows.
 */
package com.dratebex.fourinone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratebex.fourinone.model.Product;

public class ProductAdapter extends BaseAdapter {

    public LayoutInflater lInflater;

    public ProductAdapter(Context context) {
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ApplicationVariable.products.size();
    }

    @Override
    public Object getItem(int position) {
        return ApplicationVariable.products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Product product = ApplicationVariable.products.get(position);
        View view= lInflater.inflate(R.layout.fragment_product_row, parent, false);

        ((TextView) view.findViewById(R.id.textViewName)).setText(product.getName());
        // A product without an action shows its name disabled.
        view.findViewById(R.id.textViewName).setEnabled(product.getAction() != null);
        // With no price the price view keeps whatever text the layout gives it; with one, the
        // price is written as a string in the arial typeface.
        if (product.getPrice() != null) {
            TextView tvPrice = ((TextView) view.findViewById(R.id.textViewPrice));
            tvPrice.setTypeface(ApplicationVariable.arial);
            tvPrice.setText(String.valueOf(product.getPrice()));
        }

        return view;
    }
}
