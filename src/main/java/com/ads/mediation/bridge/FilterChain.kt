/*
 * Builds an ordered list of filters for one popup request and checks them in turn. A filter that
 * accepts the request blocks it, so the chain passes only when every filter declines.
 */
package com.ads.mediation.bridge

import java.util.LinkedList

class FilterChain private constructor() {
    private var filters: LinkedList<FilterRule>? = null
    private lateinit var request: RequestInfo

    companion object {
        /**
         * Filters run in the order added: system time, open strategy, interval, daily limit, time
         * window, then the two optional center-control filters.
         */
        fun create(data: PopupConfig?, request: RequestInfo): FilterChain {
            if (request.isDebug) DebugLog.Reporter.start(request.tag)
            val chain = FilterChain()
            chain.request = request
            chain.addFilter(SystemTimeFilter.create())
            chain.addFilter(OpenStrategyFilter.create(data, PopupConfig.isCenterControlDailyLimitOn(data)))
            chain.addFilter(IntervalGate.FACTORY.create(PopupConfig.freezeTimeOf(data)))
            chain.addFilter(DailyLimitGate.FACTORY.create(PopupConfig.dailyLimitOf(data)))
            chain.addFilter(TimeWindowChecker.create(PopupConfig.showIntervalOf(data)))
            val supplier = AdSupplierHolder.instance.supply()
            // If a factory returns null, addFilter skips it.
            if (PopupConfig.isFunctionOpen(data)) chain.addFilter(CenterDailyLimitFilter.create(AdSupplierHolder.instance.getCenterLimit(supplier)))
            if (PopupConfig.isCenterControlShowIntervalOn(data)) chain.addFilter(CenterIntervalFilter.FACTORY.create(AdSupplierHolder.instance.getCenterInterval(supplier)))
            return chain
        }

        /**
         * A chain built here has no filters, so passes() is true until filters are added.
         */
        fun createWithRequest(request: RequestInfo): FilterChain {
            val chain = FilterChain()
            chain.request = request
            return chain
        }
    }

    fun addFilter(filter: FilterRule?): FilterChain {
        if (filter == null) return this
        if (filters == null) {
            filters = LinkedList()
        }

        filters!!.add(filter)
        return this
    }

    // A filter that accepts the request blocks it.
    fun passes(): Boolean {
        if (filters == null) return true
        for (filter in filters!!) {
            // The first filter that accepts stops the loop, and later filters are not called.
            if (filter.accept(AppContext.instance.getContext(), request)) {
                return false
            }
        }
        return true
    }
}
