/*
 * Binds DtoPuntoVendita items to rows showing name, address and phone, recycling views through a
 * ViewHolder kept in the row's tag. The address and phone views are hidden when their text is
 * blank.
 */
package ixrafen.com.scontisubitopro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.dto.DtoPuntoVendita;

public class ListaPuntoVenditaAdapter extends ArrayAdapter<DtoPuntoVendita> 
{
	private int resource;
	private LayoutInflater inflater;
	
	public ListaPuntoVenditaAdapter(Context context, int textViewResourceId, List<DtoPuntoVendita> objects) 
	{
		super(context, textViewResourceId, objects);
		
		resource = textViewResourceId;
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		DtoPuntoVendita dtoPuntoVendita = getItem(position);
	
		ViewHolder viewHolder;
		
		// Inflates a new row and caches its three TextViews as the tag. Recycled rows take the
		// holder back from the tag.
		if(convertView == null)
		{
			convertView = inflater.inflate(resource, parent, false);

			viewHolder = new ViewHolder();											
													
			viewHolder.nomePuntoVendita = (TextView) convertView.findViewById(R.id.nomePuntoVendita);
			viewHolder.indirizzo = (TextView) convertView.findViewById(R.id.indirizzo);
			viewHolder.telefono = (TextView) convertView.findViewById(R.id.telefono);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}	
		
 		viewHolder.nomePuntoVendita.setText(dtoPuntoVendita.getNomePuntoVendita());
 		viewHolder.indirizzo.setText(dtoPuntoVendita.getIndirizzo());
 		viewHolder.telefono.setText(dtoPuntoVendita.getTelefono());
					
 		// isNotBlank is false for null, empty or whitespace-only text, which collapses the view
 		// with GONE. Both branches set visibility, because a recycled row keeps the visibility
 		// left by the item it showed before.
 		if(StringUtils.isNotBlank(dtoPuntoVendita.getIndirizzo()))
 		{
 			viewHolder.indirizzo.setVisibility(View.VISIBLE);
 		}
 		else
 		{
 			viewHolder.indirizzo.setVisibility(View.GONE);
 		}
 		
 		if(StringUtils.isNotBlank(dtoPuntoVendita.getTelefono()))
 		{
 			viewHolder.telefono.setVisibility(View.VISIBLE);
 		}
 		else
 		{
 			viewHolder.telefono.setVisibility(View.GONE);
 		}
 		
 		return convertView;
	}
	
	private static class ViewHolder 
	{
		public TextView nomePuntoVendita;
		public TextView indirizzo;
		public TextView telefono;
		
		public ViewHolder()
		{}
	}
}
