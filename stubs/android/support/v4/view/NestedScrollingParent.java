// Stand-in for the support library's NestedScrollingParent, not the real thing: the served
// SmartRefreshLayout (io.github.scwang90) is built against the support library, which nothing here
// serves beside androidx. It only lets the code that names SmartRefreshLayout compile.
package android.support.v4.view;

public interface NestedScrollingParent {
}
