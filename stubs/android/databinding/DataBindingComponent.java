// Stand-in for the data-binding runtime's DataBindingComponent (com.android.databinding:library), written from its callers in this project.
package android.databinding;

/**
 * Holder of instance binding adapters. The app's adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
