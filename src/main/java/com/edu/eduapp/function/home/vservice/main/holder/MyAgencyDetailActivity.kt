/*
 * Shows a titled screen of pending items for one column, opened with its settings passed as Intent
 * extras. The activity first asks a ServiceDataLoader for the column list, then builds one or two
 * pager pages and a matching row of text tabs from the extras. Each page is a FragmentDetail that
 * receives the column id, column list and flags through its arguments, requests pages of items
 * through its own loader and shows them with Adapter. Page index 0 asks for data type 1 and index
 * 1 asks for type 2. Adapter shows each item's first content entry as a heading and the remaining
 * entries as label/value rows, and it opens the item's detail URL on tap only when in-app handling
 * is enabled.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.edu.eduapp.R
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.ActivityMyAgencyDetailBinding
import com.edu.eduapp.databinding.FragmentMyAgencyDetailBinding
import com.edu.eduapp.databinding.ItemMyAgencyDetailBinding
import com.edu.eduapp.http.bean.ColumnIdBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.util.AppUtils
import app.ui.tab.TabProvider
import app.ui.tab.indicator.TabIndicator
import app.ui.tab.indicator.TabItemView
import app.ui.tab.indicator.text.TextBadge
import app.chat.menu.ServiceCardHandler
import app.home.service.detail.AgencyDetailCallback
import app.home.service.detail.ServiceDataLoader
import app.bean.TodoDetailListNewBean
import java.io.Serializable

class MyAgencyDetailActivity : ViewActivity<ActivityMyAgencyDetailBinding>(),
    ServiceDataLoader.ColumnCallback {

    /**
     * Loader for the column list; this activity registers itself as its column callback, so
     * results arrive in onColumnsLoaded or onColumnsError.
     */
    private var presenter: ServiceDataLoader? = null
    private var columnId: String? = null

    override fun initView() {
        binding.titleLayout.setTitle(intent.getStringExtra("title"))
        binding.tabLayout.setTabMode(0)
        presenter = ServiceDataLoader(this)
        columnId = intent.getStringExtra("columnId")
        // The loading view covers the screen until onColumnsLoaded removes it or onColumnsError
        // replaces it with an error and a retry action.
        binding.loading.showLoading()
        // Retry repeats the same column request with the same columnId from the Intent.
        binding.loading.setRetry {
            presenter?.loadColumns(columnId)
        }
        presenter?.loadColumns(columnId)
        presenter?.columnCallback = this
    }

    override fun initBinding() {
        binding = ActivityMyAgencyDetailBinding.inflate(layoutInflater)
    }

    /**
     * Builds one TextBadge per title, and tapping a badge scrolls the pager to the same index.
     * Every caller passes a list whose size equals the PagerAdapter count, so tab indexes and page
     * indexes line up.
     */
    private fun setupTabs(values: List<String>) {
        val titles = values

        binding.tabLayout.setContentAdapter(object : TabProvider() {
            override fun getTabCount(): Int {
                return titles.size
            }

            override fun getTabItem(position: Int): TabItemView {
                return TextBadge(getActivityContext(), titles[position]).apply {
                    selectedTextColor = AppUtils.getColorRes(context, R.color.themeColor)
                    normalTextColor = AppUtils.getThemeColor(
                        context,
                        R.attr.default_textColor_2
                    )
                    normalBgColor = AppUtils.getThemeColor(
                        context,
                        R.attr.default_card_background
                    )
                    selectBgColor = AppUtils.getThemeColor(
                        context,
                        R.attr.edu_my_agency_detail_tab_select_color
                    )
                    selectedTextSize = 14f
                    horizontalPadding = 16f
                    normalTextSize = 14f

                    setOnClickListener {
                        binding.viewPager.setCurrentItem(position, true)
                    }
                }
            }

            // No indicator is drawn, so the selected tab is shown only by its text and background
            // colors.
            override fun getIndicator(): TabIndicator? = null
        })
    }

    /**
     * The message is shown on the loading view, where the retry action set in initView can request
     * the columns again.
     */
    override fun onColumnsError(message: String?) {
        binding.loading.showError(message)
    }

    override fun onColumnsLoaded(bean: List<ColumnIdBean>) {
        binding.loading.removeCurrentView()
        val todoTimeoutNum = intent.getStringExtra("todoTimeoutNum")
        val dataSource = intent.getStringExtra("dataSource")
        // A value of 1 marks items as handled in the app: rows show the next arrow and respond to
        // taps. Any other value shows the unavailable notice below instead.
        val isHandleInApp = intent.getIntExtra("isHandleInApp", 0)
        // A value of 0 is passed on unchanged; FragmentDetail turns it into a page size of 10.
        val defaultPageSize = intent.getIntExtra("defaultPageSize", 0)
        if (isHandleInApp != 1) {
            binding.tips.inflate()
            findViewById<TextView>(R.id.tipsText).text =
                intent.getStringExtra("unAvailableNotice")
        }
        val list = ArrayList<String>()
        // columnType 1 labels the first tab "全部" (all) and the count; other types use the column
        // name.
        if (intent.getIntExtra("columnType", 0) == 1) {
            list.add("全部 " + intent.getStringExtra("todoNum"))
        } else {
            list.add(intent.getStringExtra("columnName") + " " + intent.getStringExtra("todoNum"))
        }
        try {
            var num = 0
            // An empty or non-numeric timeout count leaves num at 0, which leads to the
            // single-page branch.
            if (!TextUtils.isEmpty(todoTimeoutNum)) {
                try {
                    num = Integer.parseInt(todoTimeoutNum!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The timeout gets its own tab and page only for this data source.
            if (num > 0 && "SystemProcessEngine" == dataSource) {
                list.add(
                    intent.getStringExtra("todoTimeoutName") + " " +
                            intent.getStringExtra("todoTimeoutNum")
                )
                binding.tabLayout.setViewPager2(binding.viewPager)
                setupTabs(list)
                val adapter =
                    PagerAdapter(this, columnId, 2, bean, isHandleInApp, defaultPageSize)
                binding.viewPager.adapter = adapter
            } else if (num > 0 && "SystemProcessEngine" != dataSource) {
                binding.tabLayout.setViewPager2(binding.viewPager)
                setupTabs(list)
                binding.tagContent.visibility = View.VISIBLE
                binding.tagContent.text = intent.getStringExtra("todoTimeoutName") + " " +
                        intent.getStringExtra("todoTimeoutNum")
                val adapter =
                    PagerAdapter(this, columnId, 1, bean, isHandleInApp, defaultPageSize)
                binding.viewPager.adapter = adapter
            } else {
                // With no timeout there is a single page, so the tab row is hidden and the pager
                // gets a 10dp top padding in its place.
                binding.tabTitleLayout.visibility = View.GONE
                binding.viewPager.setPadding(0, AppUtils.dp2px(10), 0, 0)
                binding.tabLayout.setViewPager2(binding.viewPager)
                setupTabs(list)
                val adapter =
                    PagerAdapter(this, columnId, 1, bean, isHandleInApp, defaultPageSize)
                binding.viewPager.adapter = adapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates `count` pages, each a new FragmentDetail carrying the full column list. The list is
     * stored as a Serializable, so the List passed in must be a serializable implementation.
     */
    class PagerAdapter(
        fm: FragmentActivity,
        val columnId: String?,
        val count: Int,
        val columns: List<ColumnIdBean>,
        val isHandleInApp: Int,
        val defaultPageSize: Int
    ) :
        FragmentStateAdapter(fm) {
        override fun createFragment(position: Int): Fragment {
            val fragment: Fragment = FragmentDetail()
            val bundle = Bundle()
            bundle.putString("columnId", columnId)
            bundle.putSerializable("list", columns as Serializable)
            bundle.putInt("isHandleInApp", isHandleInApp)
            bundle.putInt("defaultPageSize", defaultPageSize)
            // Position 0 asks for data type 1, and every later position asks for type 2.
            if (position == 0) {
                bundle.putInt("chooseDataType", 1)
            } else {
                bundle.putInt("chooseDataType", 2)
            }
            fragment.arguments = bundle
            return fragment
        }

        override fun getItemCount(): Int {
            return count
        }
    }

    /**
     * Shows one page of the pager and pages through its items. pageNumber starts at 1, and pageNum
     * exposes it as read-only.
     */
    class FragmentDetail : Fragment(), OnRefreshLoadMoreListener {
        lateinit var binding: FragmentMyAgencyDetailBinding
        var adapter: Adapter? = null
        private var presenter: ServiceDataLoader? = null
        var columns: List<ColumnIdBean>? = null
        private var defaultPageSize = 0
        private var pageNumber = 1
        val pageNum: Int get() = pageNumber
        private var chooseDataType = 1

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding =
                FragmentMyAgencyDetailBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Arguments are read here rather than in onCreateView, because everything below needs
            // both the arguments and the inflated views.
            columns = requireArguments().getSerializable("list") as List<ColumnIdBean>
            chooseDataType = requireArguments().getInt("chooseDataType", 1)
            defaultPageSize = requireArguments().getInt("defaultPageSize")
            // A page size of 0 from the Intent falls back to 10 items per request.
            if (defaultPageSize == 0) {
                defaultPageSize = 10
            }
            binding.refreshLayout.setOnRefreshLoadMoreListener(this)
            adapter =
                Adapter(requireContext(), requireArguments().getInt("isHandleInApp"))
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = adapter
            // Each fragment owns its own loader, separate from the activity's. List results go to
            // an AgencyDetailCallback built around this fragment.
            presenter = ServiceDataLoader(this)
            adapter?.showLoading()
            presenter?.loadList(
                requireArguments().getString("columnId"),
                pageNumber,
                defaultPageSize,
                chooseDataType
            )
            presenter?.listCallback = AgencyDetailCallback(this)
        }

        /**
         * Pull-to-refresh restarts from page 1 with the same column, page size and data type.
         */
        override fun onRefresh(refreshLayout: RefreshLayout) {
            pageNumber = 1
            presenter?.loadList(
                requireArguments().getString("columnId"),
                pageNumber,
                defaultPageSize,
                chooseDataType
            )
        }

        /**
         * The page number is increased before the request; for example, after pages 1 and 2 it
         * becomes 3. It only returns to 1 on refresh.
         */
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            pageNumber++
            presenter?.loadList(
                requireArguments().getString("columnId"),
                pageNumber,
                defaultPageSize,
                chooseDataType
            )
        }
    }

    class Adapter(val context: Context, val isHandleInApp: Int) :
        BaseAdapter<TodoDetailListNewBean>(context) {
        override fun bindItem(
            holder: RecyclerView.ViewHolder,
            bean: TodoDetailListNewBean,
            i: Int
        ) {
            if (holder is ViewHolder) {
                if (isHandleInApp == 1) {
                    holder.binding.next.visibility = View.VISIBLE
                } else {
                    holder.binding.next.visibility = View.GONE
                }
                // Rows are recycled, so the content lines from a previously bound item must be
                // cleared before new ones are added.
                holder.binding.item.removeAllViews()
                if (TextUtils.isEmpty(bean.tag)) {
                    holder.binding.status.visibility = View.GONE
                } else {
                    holder.binding.status.visibility = View.VISIBLE
                    holder.binding.status.text = bean.tag
                }
                // bindItem expects content to hold at least one entry. Entry 0 becomes the
                // heading, and each remaining entry becomes a row. For example, three entries give
                // one heading and two "title：content" lines.
                val c = bean.content?.get(0)//第一行内容
                holder.binding.columnName.text = c!!.content
                // The entries are copied before removeAt(0), so the bean's own content list is
                // left intact for later rebinds.
                val list = ArrayList<TodoDetailListNewBean.TodoDetailItem>()
                list.addAll(bean.content!!)
                list.removeAt(0)
                for (line in list) {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_my_agency_detail_content_line, null)
                    view.findViewById<TextView>(R.id.name).text = line.title + "："
                    view.findViewById<TextView>(R.id.content).text = line.content
                    holder.binding.item.addView(view)
                }
            }
        }

        override fun createItemViewHolder(
            parent: ViewGroup,
            i: Int
        ): RecyclerView.ViewHolder {
            return ViewHolder(
                ItemMyAgencyDetailBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }

        /**
         * Declared inner so the click handler can read the adapter's isHandleInApp flag and items.
         */
        inner class ViewHolder(val binding: ItemMyAgencyDetailBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener {
                    onItemClick(this@Adapter, this@ViewHolder, it)
                }
            }

            private fun onItemClick(
                adapter: Adapter,
                viewHolder: ViewHolder,
                v: View
            ) {
                // Taps do nothing unless isHandleInApp is 1. Otherwise the item at the holder's
                // current adapter position is looked up, and its urlDetail, which must be
                // non-null, is passed to ServiceCardHandler.
                if (isHandleInApp == 1) {
                    ServiceCardHandler(adapter.context, null).fetchAndHandleService(
                        adapter.items[viewHolder.adapterPosition].urlDetail!!
                    )
                }
            }
        }

    }

}
