/*
 * Drives the service editing list: adapter position 0 is a grid of the user's own services, and
 * each later position is one category grid of all services. The outer adapter owns myServices as
 * the shared list, and each category grid's adapter holds the same list by reference to show
 * status. The inner my-services adapter gets the entries copied into it on each full bind. Adds
 * and removes start in a category grid's listener and update myServices. Row 0 then gets an
 * "addService" or "deleteService" payload when it is the first visible item and is fully rebound
 * otherwise, and a "status" refresh goes to rows 1 onward.
 */
package com.edu.eduapp.function.home.vservice.square

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.edu.eduapp.R
import com.edu.eduapp.http.bean.AllServiceBean
import com.edu.eduapp.http.bean.MyServiceBean
import com.edu.eduapp.http.bean.ServiceInfoBean

/**
 * The activity supplies the inflater context and its layoutManager, which the add and remove paths
 * read to decide between a payload update and a full rebind.
 */
class EditAppAdapter(val activity: EditAppHallActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater
    /**
     * Index 0 is always a blank bean standing in for the my-services row, so server category k
     * sits at adapter position k + 1.
     */
    val allServices = ArrayList<AllServiceBean>()
    /**
     * Each AllServicesHolder's EditServiceAdapter holds this same list, so adds and removes here
     * are seen by those grids before their status refresh.
     */
    val myServices = ArrayList<MyServiceBean>()
    /**
     * addService fills this with the new entry, preceded by a type 100 marker when the list
     * reaches pageSize; it is merged into myServices either by the "addService" payload or
     * directly in addService.
     */
    val pendingServices = ArrayList<MyServiceBean>()
    /**
     * This is the index in myServices of the entry removeService last dropped, or -1 when none
     * matched; the "deleteService" payload reuses it as an index into the inner adapter's list, so
     * both lists must keep the same order.
     */
    var removedPosition = -1

    /**
     * Seeds the position-0 row before any data arrives, so the my-services row exists from the
     * first layout.
     */
    init {
        this.inflater = LayoutInflater.from(activity)
        val allService = AllServiceBean()
        allServices.add(0, allService)
    }

    /**
     * Null or empty input yields the blank row plus one bean with viewType 200, which
     * onCreateViewHolder inflates as the no-data view; otherwise the blank row is followed by the
     * given categories, so three categories give four items.
     */
    fun setAllServices(services: List<AllServiceBean>?) {
        if (services == null || services.size == 0) {
            allServices.clear()
            val allService1 = AllServiceBean()
            allServices.add(0, allService1)
            val allService = AllServiceBean()
            allService.viewType = 200
            allServices.add(allService)
            notifyDataSetChanged()
            return
        }
        allServices.clear()
        val allService1 = AllServiceBean()
        allServices.add(0, allService1)
        allServices.addAll(services)
        notifyDataSetChanged()
    }

    // Type 200 is the empty placeholder, type 100 the full-width marker at pageSize
    fun setMyServices(services: MutableList<MyServiceBean>) {
        // This appends to myServices rather than replacing it, and it changes the caller's list by
        // inserting the marker; only row 0 is rebound.
        if (services.size == 0) {
            val ms = MyServiceBean()
            ms.type = 200
            myServices.add(ms)
            notifyItemChanged(0)
        } else {
            // Using >= means a list of exactly pageSize also gets a trailing marker; for example,
            // with a pageSize of 8, a list of 10 gets the marker at index 8, giving 11 entries.
            if (services.size >= AppHallActivity.pageSize) {
                val ms = MyServiceBean()
                ms.type = 100
                services.add(AppHallActivity.pageSize, ms)
            }
            myServices.addAll(services)
            notifyItemChanged(0)
        }
    }

    /**
     * MyServicesHolder implements this and hands itself to ItemDragHelperCallback, so a drag in
     * the inner grid reaches onItemMoved.
     */
    interface DraggableHolder {
        /** A dragged row moved from one adapter position to another. */
        fun onItemMoved(fromPosition: Int, toPosition: Int)
    }

    /**
     * One row per allServices entry, the first being the my-services row.
     */
    override fun getItemCount(): Int {
        return allServices.size
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the my-services row; other rows use the bean's viewType, which
        // onCreateViewHolder maps to a category grid for 1 and to the no-data view for anything
        // else.
        return if (position == 0) 0 else allServices[position].viewType
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rebuilds the inner adapter from myServices, first adjusting myServices itself: a type
        // 200 placeholder is dropped, and the marker is removed when at most pageSize entries plus
        // one remain.
        if (holder is MyServicesHolder) {
            holder.titleView.setText(R.string.edu_my_service)
            val adapter = holder.myServicesAdapter
            val mList = myServices
            adapter.services.clear()
            // Only the first placeholder is removed, and the break stops the loop right after the
            // removal.
            for (ms in mList) {
                if (ms.type == 200) {
                    mList.remove(ms)
                    break
                }
            }
            if (mList.size == 0) {
                val ms = MyServiceBean()
                ms.type = 200
                adapter.services.add(ms)
                adapter.notifyDataSetChanged()
            } else {
                // With a pageSize of 8, nine entries (eight services plus the marker) lose the
                // marker, while ten or more keep it and moveTipItem is called on the inner
                // adapter.
                if (mList.size <= AppHallActivity.pageSize + 1) {
                    for (i in mList.indices) {
                        if (mList[i].type == 100) {
                            mList.removeAt(i)
                            adapter.notifyItemRemoved(i)
                            break
                        }
                    }
                } else {
                    adapter.moveTipItem()
                }
                adapter.services.addAll(mList)
                adapter.notifyDataSetChanged()
            }
        }
        // Category rows copy their serviceInfo entries into the inner grid; their status against
        // myServices is refreshed separately through the "status" payload.
        if (holder is AllServicesHolder) {
            val bean = allServices[position]
            holder.titleView.text = bean.name
            val adapter = holder.servicesAdapter
            val serviceInfos = bean.serviceInfo
            adapter.services.clear()
            adapter.services.addAll(serviceInfos)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 builds the my-services grid and 1 a category grid; any other value, such as
        // 200 from an empty setAllServices, gets a plain no-data row that onBindViewHolder leaves
        // untouched.
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_all_service_my_list, parent, false)
            return MyServicesHolder(view)
        } else if (viewType == 1) {
            val view = inflater.inflate(R.layout.item_all_service_list, parent, false)
            return AllServicesHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_all_service_no_data, parent, false)
            return object : RecyclerView.ViewHolder(view) {
            }
        }
    }

    // Partial updates: "addService", "deleteService" and "status"
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, the base implementation calls the full onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and a payload sent to a holder of the other type
            // does nothing.
            when (payloads[0].toString()) {
                "addService" -> if (holder is MyServicesHolder) {
                    // myServices is merged here rather than in addService, because addService
                    // takes this path only when row 0 is the first visible item.
                    myServices.addAll(pendingServices)
                    val adapter = holder.myServicesAdapter
                    val mList = pendingServices
                    val iterator = adapter.services.iterator()
                    // The loop scans the inner list for a placeholder: if one exists, it is
                    // swapped for the pending entries with a full refresh; otherwise the pending
                    // entries are appended as an inserted range, so five services and one pending
                    // entry insert at 5 with size 1.
                    while (true) {
                        if (!iterator.hasNext()) {
                            val start = adapter.services.size
                            adapter.services.addAll(mList)
                            adapter.notifyItemRangeInserted(start, mList.size)
                            break
                        }
                        val ms = iterator.next()
                        if (ms.type == 200) {
                            adapter.services.remove(ms)
                            adapter.services.addAll(mList)
                            adapter.notifyDataSetChanged()
                            break
                        }
                    }
                    // Handler() uses the current thread's looper, so the category status refresh
                    // runs after this bind call returns.
                    Handler().post {
                        notifyItemRangeChanged(1, allServices.size, "status")
                    }
                    return
                }

                "deleteService" -> if (holder is MyServicesHolder) {
                    val adapter = holder.myServicesAdapter
                    if (removedPosition >= 0) {
                        adapter.services.removeAt(removedPosition)
                        adapter.notifyItemRemoved(removedPosition)
                        // An emptied grid shows a single placeholder again.
                        if (adapter.services.size == 0) {
                            val ms = MyServiceBean()
                            ms.type = 200
                            adapter.services.add(ms)
                            adapter.notifyItemInserted(0)
                        } else if (adapter.services.size <= AppHallActivity.pageSize + 1) {
                            for (i in 0..<adapter.services.size) {
                                if (adapter.services[i].type == 100) {
                                    adapter.services.removeAt(i)
                                    val callback = adapter.itemRemoveCallback
                                    myServices.removeAt(i)
                                    Handler().post { callback!!.onServicesChanged(adapter.services) }
                                    adapter.notifyItemRemoved(i)
                                    break
                                }
                            }
                        } else {
                            adapter.moveTipItem()
                        }
                    }
                    // The status refresh is posted whatever removedPosition was.
                    Handler().post { notifyItemRangeChanged(1, allServices.size, "status") }
                }

                "status" -> if (holder is AllServicesHolder) {
                    // This passes the shared list again and asks every cell of the category grid
                    // to rebind its status.
                    val adapter = holder.servicesAdapter
                    adapter.myServices = myServices
                    adapter.notifyItemRangeChanged(0, adapter.services.size, "status")
                }
            }
        }
    }


    /**
     * Holds the draggable five-column grid of the user's services; onCreateViewHolder creates it
     * only for view type 0, which is position 0.
     */
    inner class MyServicesHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), DraggableHolder {
        var titleView: TextView = itemView.findViewById(R.id.titleName)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)
        var myServicesAdapter: EditMySAdapter

        init {
            val layout = GridLayoutManager(activity, 5)
            layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Regular services (type 0) take one of five columns; markers and placeholders
                // span the full row.
                override fun getSpanSize(index: Int): Int {
                    val serviceBean = myServicesAdapter.services[index]
                    return if (serviceBean.type == 0) {
                        1
                    } else {
                        5
                    }
                }
            }
            recyclerView.setLayoutManager(layout)
            myServicesAdapter = EditMySAdapter(activity)
            recyclerView.setAdapter(myServicesAdapter)
            // The inner adapter's removal reports keep myServices aligned with its list by index
            // and refresh the category rows.
            myServicesAdapter.itemRemoveCallback = object : EditMySAdapter.ItemRemoveCallback {
                override fun onItemRemoved(position: Int) {
                    myServices.removeAt(position)
                    Handler().post {
                        notifyItemRangeChanged(
                            1,
                            allServices.size,
                            "status"
                        )
                    }
                }

                override fun onServicesChanged(services: List<MyServiceBean>) {
                    // This is not posted here because the deleteService payload already calls it
                    // from a posted runnable.
                    notifyItemRangeChanged(1, allServices.size, "status")
                }
            }
            // ItemTouchHelper handles drags in the inner grid and reports moves back through
            // onItemMoved.
            val callback = ItemDragHelperCallback(this)
            val helper = ItemTouchHelper(callback)
            helper.attachToRecyclerView(recyclerView)
        }

        /** The drag reorders my services: the shown list and myServices keep the same order. */
        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            java.util.Collections.swap(myServicesAdapter.services, fromPosition, toPosition)
            // Needed when the inner list is longer than myServices, for example when the full bind
            // added a placeholder only to the inner list; then only the displayed list is
            // reordered.
            if (fromPosition < myServices.size && toPosition < myServices.size) {
                java.util.Collections.swap(myServices, fromPosition, toPosition)
            }
            myServicesAdapter.notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * One category row: a five-column grid whose adapter holds myServices by reference and reports
     * add and remove taps to the listener set below.
     */
    inner class AllServicesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.titleName)
        var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)
        var servicesAdapter: EditServiceAdapter = EditServiceAdapter()

        init {
            recyclerView.setLayoutManager(GridLayoutManager(activity, 5))
            servicesAdapter.myServices = myServices
            recyclerView.setAdapter(servicesAdapter)
            servicesAdapter.listener = object : EditServiceAdapter.ActionListener {
                // Stages a new entry in pendingServices, putting a marker in front when no marker
                // exists and the list already holds pageSize entries; with a pageSize of 8 and
                // eight services, pending becomes [marker, new], so the marker lands at index 8.
                override fun addService(info: ServiceInfoBean) {
                    var hasDelete = false

                    // Note an existing marker (type 100) and drop empty placeholders (type 200)
                    var i = myServices.size - 1
                    while (i >= 0) {
                        if (myServices[i].type == 100) {
                            hasDelete = true
                        }
                        if (myServices[i].type == 200) {
                            myServices.removeAt(i)
                        }
                        i--
                    }

                    // Look for a marker once more
                    for (bean in myServices) {
                        if (bean.type == 100) {
                            hasDelete = true
                        }
                    }


                    val newService = MyServiceBean()
                    // A fresh ServiceInfoBean is filled field by field, so the my-services entry
                    // does not share the category's bean.
                    val serviceInfo = ServiceInfoBean()
                    serviceInfo.id = info.id
                    serviceInfo.serviceIcon = info.serviceIcon
                    serviceInfo.serviceName = info.serviceName
                    serviceInfo.hasLabel = info.hasLabel
                    serviceInfo.serviceUrl = info.serviceUrl
                    serviceInfo.shelfLabel = info.shelfLabel
                    newService.serviceInfoVO = serviceInfo

                    pendingServices.clear()

                    if (hasDelete) {

                        pendingServices.add(newService)
                    } else {

                        if (myServices.size == AppHallActivity.pageSize) {
                            val divider = MyServiceBean()
                            divider.type = 100
                            pendingServices.add(divider)
                        }
                        pendingServices.add(newService)
                    }

                    val layout = activity.layoutManager
                    // layoutManager is set in the activity's initView before the adapter exists.
                    // If row 0 is the first visible item, the payload path merges pendingServices
                    // and updates the inner grid in place. Otherwise, myServices is merged here
                    // and row 0 is fully rebound, with the category status refreshed at once.
                    if (layout!!.findFirstVisibleItemPosition() == 0) {
                        notifyItemChanged(0, "addService")
                    } else {
                        myServices.addAll(pendingServices)
                        notifyItemChanged(0)
                        notifyItemRangeChanged(1, allServices.size, "status")
                    }
                }

                override fun removeService(info: ServiceInfoBean) {
                    // Finds the first non-marker entry with the same id; an id that is not present
                    // leaves removedPosition at -1 and changes nothing.
                    removedPosition = -1

                    for (i in 0..<myServices.size) {
                        // Skip separator items with type 100
                        if (myServices[i].type != 100) {
                            if (myServices[i].serviceInfoVO.id == info.id) {
                                removedPosition = i
                                break
                            }
                        }
                    }

                    if (removedPosition < 0) {
                        return
                    }
                    myServices.removeAt(removedPosition)

                    val layout = activity.layoutManager

                    // A visible row 0 gets the deleteService payload, which trims the inner list
                    // at removedPosition; otherwise the full bind rebuilds the row from
                    // myServices.
                    if (layout!!.findFirstVisibleItemPosition() == 0) {
                        notifyItemChanged(0, "deleteService")
                    } else {
                        notifyItemChanged(0)
                        Handler().post {
                            notifyItemRangeChanged(
                                1,
                                allServices.size,
                                "status"
                            )
                        }
                    }
                }
            }
        }
    }

}
