/*
 * Lists province names and filters them as the user types. The adapter keeps the displayed rows in
 * its own mObjects list and overrides getCount and getItem to read from it. The filter takes a
 * one-time snapshot of the full list into mOriginalValues and builds the matches in
 * performFiltering, which Android's Filter runs on a worker thread. publishResults, on the UI
 * thread, then swaps mObjects for the matches. A province matches when its lowercased name, or any
 * space-separated word in it, starts with the lowercased prefix.
 */
package ixrafen.com.scontisubitopro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;

public class ListaProvinciaAdapter extends ArrayAdapter<DtoProvincia> implements Filterable
{
	/**
	 * Guards each copy taken from mOriginalValues inside the filter.
	 */
	private final Object mLock = new Object();
	
	private int resource;
	private LayoutInflater inflater;
	
	/**
	 * At first the same list object passed to the constructor, later replaced by each filter
	 * result. getCount and getItem read only this list.
	 */
	private List<DtoProvincia> mObjects;	
	private ListaProvinciaFilter mFilter;
	/**
	 * Null until the first filtering, then a snapshot of the full, unfiltered province list.
	 */
	private List<DtoProvincia> mOriginalValues;
	
	public ListaProvinciaAdapter(Context context, int textViewResourceId, List<DtoProvincia> objects) 
	{
		super(context, textViewResourceId, objects);
		
		resource = textViewResourceId;
		
		inflater = LayoutInflater.from(context);
		
		mObjects = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		DtoProvincia dtoProvincia = getItem(position);
	
		ViewHolder viewHolder;
		
		if(convertView == null)
		{
			convertView = inflater.inflate(resource, parent, false);

			viewHolder = new ViewHolder();
						
			viewHolder.nomeProvincia = (TextView) convertView.findViewById(R.id.nomeProvincia);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
						
		viewHolder.nomeProvincia.setText(dtoProvincia.getNome());

		return convertView;
	}
	
    public int getCount() 
    {
        // Reads mObjects instead of the superclass's storage, so the count follows the latest
        // filter result.
        return mObjects.size();
    }

    public DtoProvincia getItem(int position) 
    {
        return mObjects.get(position);
    }

    @Override
    public Filter getFilter() 
    {
        // Built lazily once and then reused for every call.
        if (mFilter == null) 
        {
            mFilter = new ListaProvinciaFilter();
        }
        
        return mFilter;
    }
	
	private static class ViewHolder 
	{
		public TextView nomeProvincia;
		
		public ViewHolder()
		{}
	}
	
	private class ListaProvinciaFilter extends Filter
	{
        @Override
        protected FilterResults performFiltering(CharSequence prefix) 
        {
            FilterResults results = new FilterResults();

            // The snapshot is taken from mObjects before any result has replaced it, so it holds
            // every province.
            if (mOriginalValues == null) 
            {
                synchronized (mLock) 
                {
                    mOriginalValues = new ArrayList<DtoProvincia>(mObjects);
                }
            }

            // A null or empty prefix restores a copy of the full list.
            if (prefix == null || prefix.length() == 0) 
            {
                List<DtoProvincia> list;
                
                synchronized (mLock) 
                {
                    list = new ArrayList<DtoProvincia>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } 
            else 
            {
                String prefixString = prefix.toString().toLowerCase();

                List<DtoProvincia> values;
                
                synchronized (mLock) 
                {
                    values = new ArrayList<DtoProvincia>(mOriginalValues);
                }

                final int count = values.size();
                final List<DtoProvincia> newValues = new ArrayList<DtoProvincia>();

                // Example: with prefix "em", "Reggio Emilia" becomes "reggio emilia", which does
                // not start with "em". The split gives "reggio" and "emilia", and "emilia"
                // matches.
                for (int i = 0; i < count; i++) 
                {
                    final DtoProvincia value = values.get(i);
                    final String valueText = value.getNome().toLowerCase();

                    if (valueText.startsWith(prefixString)) 
                    {
                        newValues.add(value);
                    } 
                    else 
                    {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) 
                        {
                            if (words[k].startsWith(prefixString)) 
                            {
                                newValues.add(value);
                                // Stopping at the first matching word adds each province at most
                                // once.
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
		@Override
        protected void publishResults(CharSequence constraint, FilterResults results) 
        {
            mObjects = (List<DtoProvincia>) results.values;
            // mObjects is replaced even by an empty result, so getCount then returns 0 and the
            // adapter invalidates its data set.
            if (results.count > 0) 
            {
                notifyDataSetChanged();
            } 
            else 
            {
                notifyDataSetInvalidated();
            }
        }
	}
}
