/*
 * Binds DtoOfferta items to list rows, each holding a title, an image, a final price and a
 * struck-through initial price. The image is decoded from Base64 and sized to three quarters of
 * the row's detail layout width. Views are recycled through a ViewHolder kept in each row's tag.
 */
package ixrafen.com.scontisubitopro.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.dto.DtoOfferta;
import ixrafen.com.scontisubitopro.util.Util;

public class ListaOffertaAdapter extends ArrayAdapter<DtoOfferta> 
{
	private int resource;
	private LayoutInflater inflater;
	
	public ListaOffertaAdapter(Context context, int textViewResourceId, List<DtoOfferta> objects) 
	{
		super(context, textViewResourceId, objects);
		
		resource = textViewResourceId;
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		DtoOfferta dtoOfferta = getItem(position);
	
		ViewHolder viewHolder;
		
		// A fresh row is inflated and its child views are cached in a ViewHolder stored as the
		// tag. Recycled rows reuse that holder, so the row layout must contain all four ids.
		if(convertView == null)
		{
			convertView = inflater.inflate(resource, parent, false);

			viewHolder = new ViewHolder();
						
			viewHolder.titoloOfferta = (TextView) convertView.findViewById(R.id.titoloOfferta);
			
			viewHolder.immagineOfferta = (ImageView) convertView.findViewById(R.id.immagineOfferta);
										
			viewHolder.prezzoFinale = (TextView) convertView.findViewById(R.id.prezzoFinale);

			viewHolder.prezzoIniziale = (TextView) convertView.findViewById(R.id.prezzoIniziale);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
						
		// The width comes from the declared layout params, not from a measured size. For example,
		// a width of 401 gives 300.75, which HALF_UP rounds to a height of 301.
		BigDecimal layoutDettaglioListaOffertaWidth = new BigDecimal(convertView.findViewById(R.id.dettaglioListaOfferta).getLayoutParams().width);
		
		// Altezza immagine pari ai 3/4 della larghezza del layout
		BigDecimal imageOffertaHeight = layoutDettaglioListaOffertaWidth.multiply(new BigDecimal(0.75)).setScale(0, RoundingMode.HALF_UP);
				
 		viewHolder.immagineOfferta.requestLayout();
		viewHolder.immagineOfferta.setImageBitmap(Util.convertBase64ToBitmap(dtoOfferta.getImmagineOfferta()));
		// The height is written straight into the ImageView's existing layout params object.
		viewHolder.immagineOfferta.getLayoutParams().height = imageOffertaHeight.intValue();
		
		String descrizioneOfferta = dtoOfferta.getTitoloSintetico();

 		// Titles longer than 75 characters keep their first 75 characters plus "...". An
 		// 80-character title therefore shows 78 characters.
 		if(descrizioneOfferta.length() > 75) 
		{ 
			descrizioneOfferta = StringUtils.substring(descrizioneOfferta, 0, 75) + "..."; 
		}
		
		viewHolder.titoloOfferta.setText(descrizioneOfferta);
				
		// Prices are shown with a euro sign prefix, using whatever text the DTO getters return.
		viewHolder.prezzoFinale.setText("\u20ac" + dtoOfferta.getPrezzoFinale());
		viewHolder.prezzoIniziale.setText("\u20ac" + dtoOfferta.getPrezzoIniziale());
		// ORing keeps the existing paint flags and adds strike-through. Because the flag is set on
		// every bind, recycled rows keep it.
		viewHolder.prezzoIniziale.setPaintFlags(viewHolder.prezzoIniziale.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);	
					
		return convertView;
	}
	
	private static class ViewHolder 
	{
		public TextView titoloOfferta;
		public ImageView immagineOfferta;
		public TextView prezzoFinale;
		public TextView prezzoIniziale;
		
		public ViewHolder()
		{}
	}
}
