/*
 * Supplies, on demand, either the ViewModelStore or the default CreationExtras of a
 * ViewModelStoreOwner that sits behind a Kotlin Lazy. The choice is made by an integer kind fixed
 * at construction. The Lazy is only read inside invoke, so building an instance never forces the
 * owner to be created. When the owner does not implement HasDefaultViewModelProviderFactory, the
 * extras branches fall back to CreationExtras.Empty instead of failing.
 */
package app.notes.ui2;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Even kinds yield the owner's ViewModelStore, odd kinds its default creation extras.
 */
public final class LazyStateValue extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke. The values 0 to 18 have explicit cases, and every other value,
     * including negatives and numbers above 18, takes the default branch, which returns creation
     * extras.
     */
    public final int kind;
    /**
     * Always a kotlin.Lazy, since the only constructor takes one. It is stored as Object and cast
     * back in each branch of invoke.
     */
    public final Object source;
    public LazyStateValue(Lazy source, int kind) {
        // Passes arity 0 to Lambda, matching the no-argument Function0 contract of invoke.
        super(0);
        this.kind = kind;
        this.source = source;
    }

    /**
     * Each call reads the Lazy again. A Kotlin Lazy computes its value once and then returns the
     * cached owner, so repeated calls hand back the same store or extras source.
     */
    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory stateful;
        switch (kind) {
            case 0:
                // The cast to ViewModelStoreOwner throws ClassCastException if the Lazy yields any
                // other type. The same holds in every branch.
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 1:
                ViewModelStoreOwner ownerOfKind1 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                // The instanceof test yields null for owners without a default factory, so the
                // next check picks between the owner's extras and the empty fallback.
                stateful = ownerOfKind1 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind1 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                // An owner without a default factory still gets a usable, empty CreationExtras
                // rather than null, so callers need no null check.
                return CreationExtras.Empty.INSTANCE;
            case 2:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 3:
                ViewModelStoreOwner ownerOfKind3 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfKind3 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind3 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 4:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 5:
                ViewModelStoreOwner ownerOfKind5 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfKind5 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind5 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 6:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 7:
                ViewModelStoreOwner ownerOfKind7 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfKind7 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind7 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 8:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 9:
                ViewModelStoreOwner ownerOfKind9 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfKind9 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind9 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 10:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 11:
                ViewModelStoreOwner ownerOfKind11 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfKind11 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind11 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 12:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 13:
                ViewModelStoreOwner ownerOfKind13 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfKind13 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind13 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 14:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 15:
                ViewModelStoreOwner ownerOfKind15 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfKind15 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind15 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 16:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            case 17:
                ViewModelStoreOwner ownerOfKind17 = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfKind17 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfKind17 : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            case 18:
                return ((ViewModelStoreOwner) ((Lazy) this.source).getValue()).getViewModelStore();
            // The default branch takes the extras path. For example, kind 20 lands here and
            // returns creation extras, not a ViewModelStore.
            default:
                ViewModelStoreOwner ownerOfOtherKind = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                stateful = ownerOfOtherKind instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOfOtherKind : null;
                if (stateful != null) {
                    return stateful.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
        }
    }
}
