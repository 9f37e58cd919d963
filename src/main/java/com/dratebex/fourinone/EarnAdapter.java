/*
 * Adapts the shared ApplicationVariable.earns list, with positions indexing it directly. Each row
 * shows the name, disabled when the entry has no action. The coin price is hidden when coins are
 * zero or below.
 */
package com.dratebex.fourinone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratebex.fourinone.model.Earn;

public class EarnAdapter extends BaseAdapter {
	public LayoutInflater lInflater;

	public EarnAdapter(Context context) {
		lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// кол-во элементов
	@Override
	public int getCount() {
		return ApplicationVariable.earns.size();
	}

	// элемент по позиции
	@Override
	public Object getItem(int position) {
		return ApplicationVariable.earns.get(position);
	}

	// id по позиции
	@Override
	public long getItemId(int position) {
		return position;
	}

	// пункт списка
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Earn p = ApplicationVariable.earns.get(position);
		// Each call inflates a fresh row, so nothing from an earlier row carries over.
		View view = lInflater.inflate(R.layout.fragment_earn_row, parent, false);
		view.findViewById(R.id.text_view_name).setEnabled(p.getAction() != null);
		((TextView) view.findViewById(R.id.text_view_name)).setText(p.getName());
		// INVISIBLE rather than GONE keeps the price and icon space, so the row layout stays the
		// same.
		if (p.getCoins() <= 0) {
			view.findViewById(R.id.text_view_price).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.image_coin).setVisibility(View.INVISIBLE);
		} else {
			((TextView) view.findViewById(R.id.text_view_price)).setText(String.valueOf(p.getCoins()));
		}
		return view;
	}

}
