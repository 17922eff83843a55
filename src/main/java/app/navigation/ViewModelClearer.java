/*
 * On clear, takes the store from the owning Host, passes it to Host.ensureReady, then empties it.
 */
package app.navigation;

public abstract class ViewModelClearer extends HostComponent {


  @Override
  public final void clear() {
    final StoreHandle viewModelStore =
    ((Host)this.owner).store;

    Host.ensureReady(viewModelStore);

    viewModelStore.clear();
  }

  public ViewModelClearer(Host navBackStackEntry) {
    super(navBackStackEntry);
  }
}
