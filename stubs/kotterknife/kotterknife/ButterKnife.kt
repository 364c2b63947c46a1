// Stand-in for kotterknife's bindView delegates (not served by any registry here): read-only
// properties that look up a child view by id on first access and keep it.
package kotterknife

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = Lazy { _: View, property -> findViewById<V>(id) ?: viewNotFound(id, property) }

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    Lazy { activity: Activity, property -> activity.findViewById<V>(id) ?: viewNotFound(id, property) }

/**
 * With no fragment view, requireView throws IllegalStateException here; kotterknife dereferences
 * the view with !!, throwing NullPointerException.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    Lazy { fragment: Fragment, property -> fragment.requireView().findViewById<V>(id) ?: viewNotFound(id, property) }

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    Lazy { holder: RecyclerView.ViewHolder, property -> holder.itemView.findViewById<V>(id) ?: viewNotFound(id, property) }

private fun viewNotFound(id: Int, property: KProperty<*>): Nothing =
    throw IllegalStateException("View ID $id for '${property.name}' not found.")

private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value === Unset) value = initializer(thisRef, property)
        return value as V
    }

    private object Unset
}
