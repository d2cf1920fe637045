/*
 * Base fragment whose subclasses share one title-bar layout and customise it through abstract
 * hooks. While creating the view it registers with the default EventBus, shows or hides the title
 * bar by titleBarShow, sets the title from setTitle and wires the next button to next. It
 * unregisters in onDestroy.
 */
package com.alvevia.shop.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvevia.shop.R
import org.greenrobot.eventbus.EventBus

abstract class BasicFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view can be rebuilt for the same fragment instance, so the check keeps it from being
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The fragment's own view is not attached yet here, so look up children in the inflated layout
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        //初始化view
        rootView.findViewById<RelativeLayout>(R.id.titleBar).visibility =
            if (titleBarShow()) View.VISIBLE else View.GONE
        rootView.findViewById<TextView>(R.id.content).text = setTitle()

        rootView.findViewById<ImageView>(R.id.back).setOnClickListener { }
        rootView.findViewById<TextView>(R.id.next).setOnClickListener { next() }
        return rootView
    }

    abstract fun setTitle(): String?

    abstract fun addFragment() : Fragment

    abstract fun titleBarShow(): Boolean

    abstract fun next()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
