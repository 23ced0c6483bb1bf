package com.arellomobile.mvp

/**
 * The lookup Moxy's annotation processor would generate for this app, written by hand like the
 * `$$PresentersBinder` and `$$ViewStateProvider` classes it finds by name.
 */
class MoxyReflector {
    companion object {
        /** Null for a class without a binder, so Moxy goes on to its superclass. */
        @JvmStatic
        fun getPresenterBinders(delegated: Class<*>): List<Any>? =
            newInstance(delegated.name + "\$\$PresentersBinder")?.let { listOf(it) }

        @JvmStatic
        fun getViewState(presenterClass: Class<*>): Any? =
            (newInstance(presenterClass.name + "\$\$ViewStateProvider") as ViewStateProvider?)?.viewState

        /** Null lets Moxy create the strategy itself. */
        @JvmStatic
        fun getStrategy(strategyClass: Class<*>): Any? = null

        private fun newInstance(className: String): Any? = try {
            Class.forName(className).newInstance()
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
