/*
 * Fills each row of a provider list with the provider's name, tag line, logo, a status message and
 * an action arrow, reusing recycled rows through a view holder kept in the row's tag. A logo comes
 * from the name-keyed bitmap table when it has an entry; otherwise Picasso loads the logo path and
 * rounds its corners with RoundedTransformation before showing it. The Picasso instance is set by
 * Dagger member injection in the constructor, so that call must run before any row is drawn.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.inject.Inject;

public class ProvidersListAdapter extends BaseAdapter {

    /**
     * Set by Dagger during the constructor's inject call and null until then.
     */
    @Inject Picasso picasso;
    private Context context;
    private LayoutInflater inflater;
    public List<Provider> providers;
    /**
     * Keyed by provider name; a hit here takes priority over loading the logo path.
     */
    private Hashtable<String, Bitmap> bitmapCache;
    public boolean ready;
    /**
     * Taken from the constructor's hideTime argument; when true, every row's arrow is invisible
     * and the call/next logic in getView is skipped.
     */
    private boolean hideArrow;

    public ProvidersListAdapter(Context context, ArrayList<Provider> providers, boolean hideTime) 
    {
        TaxiMagicApplication.get(context).inject(this); // Dagger member injection
        this.context = context;
        this.providers = providers;
    	this.inflater = LayoutInflater.from(context);
        this.bitmapCache = new Hashtable<String, Bitmap>();
        this.ready = false;
        this.hideArrow = hideTime;
    }
    @Override
    public int getCount() {
        return providers.size();
    }
    @Override
    public Object getItem(int i) {
        return providers.get(i);
    }
    @Override
    public long getItemId(int i) {
        // Ids are positions, not values taken from the provider.
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup parent) 
    {
        FleetViewHolder holder;
        // A row is inflated only when the list has no view to recycle; the holder is stored under
        // tag_holder_key so that later reuse skips the findViewById lookups.
        if (view == null) 
        {
            view = inflater.inflate(R.layout.choose_fleet_row, parent, false);
            holder = new FleetViewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.tagLine = (TextView) view.findViewById(R.id.tagLine);
            holder.message = (TextView) view.findViewById(R.id.fleet_message);
            holder.icon = (ImageView) view.findViewById(R.id.fleetIcon);
            holder.arrow = (ImageView)view.findViewById(R.id.fleetArrow);
            
            view.setTag(R.string.tag_holder_key, holder);
        } 
        else 
        {
            holder = (FleetViewHolder) view.getTag(R.string.tag_holder_key);  
        }
        Provider provider = (Provider) providers.get(i);
        holder.name.setText(provider.getName());
        holder.tagLine.setText(provider.getTagLine());
        // Must be non-null, since its length is read whenever no cached bitmap exists; an empty
        // path clears the icon instead of loading one.
        String iconPath = provider.getMobileLogoPath();
        if (bitmapCache.containsKey(provider.getName()))
        {
            Bitmap icon = bitmapCache.get(provider.getName());
            if (holder.icon != null)
            {
                holder.icon.setImageBitmap(icon);
            }
        }
        else if (iconPath.length() > 0) // fetch the icon image
        {
            RequestCreator creator = picasso.load(iconPath);
            RoundedTransformation transform = new RoundedTransformation();
            creator.transform(transform);
            creator.into(holder.icon, null);
        }
        else
        {
            // Cancelling matters for a recycled row, because a load started for its previous
            // provider could finish later and put that provider's logo in this row.
            picasso.cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }
        
        
        // Only one message shows, chosen in this order: drop-off required, then a non-empty
        // provider note, then a non-empty unbookable reason. With none of these the view is GONE,
        // and each branch sets visibility because a recycled row may still carry the previous
        // state.
        if(provider.getDropoffRequired()){
        	holder.message.setVisibility(View.VISIBLE);
        	holder.message.setText(R.string.dropoff_required);
        }
        else if(provider.getProviderNote() != null &&  !provider.getProviderNote().equalsIgnoreCase("")){
        	holder.message.setVisibility(View.VISIBLE);
        	holder.message.setText(provider.getProviderNote());
        }
        else if(provider.getUnbookableReasonMessage() != null &&  !provider.getUnbookableReasonMessage().equalsIgnoreCase("")){
        	holder.message.setVisibility(View.VISIBLE);
        	holder.message.setText(provider.getUnbookableReasonMessage());      	
        }
        else{
           	holder.message.setVisibility(View.GONE);
        }
        
        if(hideArrow == false){   
        	// The normalized number decides whether a call is possible (non-empty) and is also the
        	// value put into the tap_to_call format.
        	String phoneNumber = Utils.normalize(provider.getPhoneNumberFormatted());
        	// A provider whose unbookable reason code equals the minimum-version resource string
        	// still gets the next arrow, the same as a bookable one.
        	if(provider.getBookable() || provider.getUnbookableReasonCode().equals(context.getResources().getString(R.string.provider_minimum_version_required_by_fleet_error))){
	            holder.arrow.setVisibility(View.VISIBLE);
	            holder.arrow.setImageResource(R.drawable.curb_ic_row_next_arrow);
	        }
        	else{
        		// Not bookable: with a phone number, the arrow becomes a call icon and the tag
        		// line set above is replaced by the tap-to-call text. Without one, the arrow is
        		// hidden but keeps its space (INVISIBLE) and the tag line says no number is
        		// listed.
        		if(phoneNumber.length() > 0){
		            holder.arrow.setVisibility(View.VISIBLE);
		            holder.arrow.setImageResource(R.drawable.curb_ic_row_call_fleet);
		            holder.tagLine.setText(String.format(context.getResources().getString(R.string.tap_to_call), phoneNumber));
        		}
        		else{
        			holder.arrow.setVisibility(View.INVISIBLE);
        			holder.tagLine.setText(context.getResources().getString(R.string.phone_number_not_listed));
        		}
        	}
        }
        else{
        	holder.arrow.setVisibility(View.INVISIBLE);
        }
        
        // The position is stored under a second tag key, so code that holds only the row view can
        // read which item it shows.
        view.setTag(R.string.tag_row_key, i);
        return view;
    }
    // Picasso transformation that rounds the corners of the bitmap
    public class RoundedTransformation implements Transformation {
        private final int radius;
        private final int margin;

        // radius is the corner radius, margin the inset from each edge, both in pixels
        public RoundedTransformation()
        {
            this.radius = 3;
            this.margin = 0;
        }
        /**
         * Draws the source through a clamped bitmap shader into a new ARGB_8888 bitmap of the same
         * size, so only pixels inside the rounded rectangle are painted and the corners stay
         * transparent. With margin 0 the rectangle spans the whole bitmap, and each corner has a 3
         * px radius.
         */
        @Override public final Bitmap transform(final Bitmap source) {
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

            // The output here is always a new bitmap, so the source is recycled; Picasso expects a
            // transformation to recycle its input when it returns a different bitmap.
            if (source != output) {
                source.recycle();
            }

            return output;
        }
        /**
         * Picasso uses this key to tell transformed results apart in its cache; here it is always
         * rounded(radius=3, margin=0).
         */
        @Override public final String key() {
            return "rounded(radius=" + radius + ", margin=" + margin + ")";
        }
    }
    /**
     * Caches the five subviews of a row so that a recycled row needs no findViewById calls.
     */
    static class FleetViewHolder {
        TextView name;
        TextView tagLine;
        TextView message;
        ImageView icon;
        ImageView arrow;
    }
}
