/*
 * A LinearLayout row that inflates its own layout and shows a name text and a right-hand image,
 * where the image also acts as the check mark. init reads the XML attributes into fields, and
 * onFinishInflate applies them to the child views. onFinishInflate runs only when the view is
 * inflated from XML, so a view built in code must call the setters itself.
 */
package hik.business.yyrj.hikthermalmobileconfig.mobilesetting.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import hik.business.yyrj.hikthermalmobileconfig.LayoutIds2
import hik.business.yyrj.hikthermalmobileconfig.StyleableIds
import hik.business.yyrj.hikthermalmobileconfig.ViewIds

class CustomItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rightImage: Drawable? = null
    /**
     * getString returns null when the name attribute is absent, which overwrites this default and
     * hides the text view.
     */
    private var name: String? = ""
    private var checked = false

    init {
        LayoutInflater.from(context).inflate(LayoutIds2.customItem, this, true)
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs, StyleableIds.CustomItem
        )
        rightImage = typedArray.getDrawable(StyleableIds.CustomItem_rightImage)
        name = typedArray.getString(StyleableIds.CustomItem_name)
        checked = typedArray.getBoolean(StyleableIds.CustomItem_checked, false)
        // The TypedArray is recycled once all three attributes are read.
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        rightImage?.let {
            setRightImage(it)
        }
        setName(name)
        setChecked(checked)
    }

    /**
     * The image view stays in the layout only while checked is true, and GONE frees its space
     * otherwise. The argument is not stored back into the checked field.
     */
    fun setChecked(checked: Boolean) {
        val imageView = findViewById<ImageView>(ViewIds.image)!!
        if (checked) {
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }


    /**
     * A null name hides the text view entirely, while an empty string still shows an empty view.
     */
    fun setName(name: String?) {
        if (name == null) {
            findViewById<TextView>(ViewIds.name)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(ViewIds.name)!!.text = name
            findViewById<TextView>(ViewIds.name)!!.visibility = View.VISIBLE
        }
    }

    fun setRightImage(drawable: Drawable) {
        findViewById<ImageView>(ViewIds.image)!!.setImageDrawable(drawable)
    }
}
