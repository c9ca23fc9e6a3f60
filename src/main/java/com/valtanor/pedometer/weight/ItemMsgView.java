/*
 * A compound row view that inflates item_msg_view into itself and shows a title above either a
 * text body or an image, never both at once. The text setters show the body and hide the image.
 * Each setImg overload hides the body, shows the image and hands the source to Glide. The stored
 * context is what each Glide load is bound to.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtanor.pedometer.R;

import java.io.File;

public class ItemMsgView extends LinearLayout {

    private TextView txt_tittle;
    private TextView txt_content;
    private ImageView img_content;
    private Context context;
    /**
     * Shared by every setImg overload: the launcher icon shows while loading and on failure,
     * skipMemoryCache makes each load bypass Glide's memory cache, and circleCrop cuts the result
     * into a circle.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .skipMemoryCache(true)
            .circleCrop();

    public ItemMsgView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ItemMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public ItemMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();

    }

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this LinearLayout
     * and returns this view, so the lookups below search its own children; every constructor calls
     * this, so the three fields are set before any setter runs.
     */
    private void initView() {
        View view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_msg_view, this,true);
        txt_tittle = (TextView) view.findViewById(R.id.txt_tittle);
        txt_content = (TextView) view.findViewById(R.id.txt_content);
        img_content = (ImageView) view.findViewById(R.id.img_content);
    }

    /**
     * Forces text mode by hiding the image, which undoes an earlier setImg call on the same view.
     */
    public void setData(String tittle,String content){
        txt_tittle.setText(tittle);
        txt_content.setText(content);
        img_content.setVisibility(GONE);
        txt_content.setVisibility(VISIBLE);
    }

    /**
     * Has exactly the same visibility effect as setData.
     */
    public void setDataNoImg(String tittle,String content){
        txt_tittle.setText(tittle);
        txt_content.setText(content);
        img_content.setVisibility(GONE);
        txt_content.setVisibility(VISIBLE);
    }
    public void setImgListener(OnClickListener onClickListener){
        img_content.setOnClickListener(onClickListener);
    }

    /**
     * Trims the body before returning it, so a body of "  12 kg " comes back as "12 kg".
     */
    public String getText(){
        return txt_content.getText().toString().trim();
    }

    public void setContextTxtColor(int color){
        txt_content.setTextColor(color);
    }

    /**
     * The image is made visible and the body hidden at once, while Glide loads the path
     * asynchronously, so the placeholder shows until the load succeeds or fails.
     */
    public void setImg(String tittle,String httpPath){
        txt_tittle.setText(tittle);
        Glide.with(context).load(httpPath).apply(requestOptions).into(img_content);
        img_content.setVisibility(VISIBLE);
        txt_content.setVisibility(GONE);
    }
    /**
     * Each remaining overload works the same way and differs only in the source type passed to
     * Glide.load.
     */
    public void setImg(String tittle,int resourceid){
        txt_tittle.setText(tittle);
        Glide.with(context).load(resourceid).apply(requestOptions).into(img_content);
        img_content.setVisibility(VISIBLE);
        txt_content.setVisibility(GONE);
    }
    public void setImg(String tittle,Drawable drawable){
        txt_tittle.setText(tittle);
        Glide.with(context).load(drawable).apply(requestOptions).into(img_content);
        img_content.setVisibility(VISIBLE);
        txt_content.setVisibility(GONE);
    }
    public void setImg(String tittle,Bitmap bitmap){
        txt_tittle.setText(tittle);
        Glide.with(context).load(bitmap).apply(requestOptions).into(img_content);
        img_content.setVisibility(VISIBLE);
        txt_content.setVisibility(GONE);
    }
    public void setImg(String tittle,File file){
        txt_tittle.setText(tittle);
        Glide.with(context).load(file).apply(requestOptions).into(img_content);
        img_content.setVisibility(VISIBLE);
        txt_content.setVisibility(GONE);
    }
}
