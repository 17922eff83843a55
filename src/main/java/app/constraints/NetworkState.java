/*
 * Immutable snapshot of four network flags, with equality, hashing and text form all derived from
 * every flag.
 */
package app.constraints;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity is checked first. Null or a non-NetworkState argument gives false, and
        // otherwise the flags are compared in declaration order until the first difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // The flags are folded in declaration order with multiplier 31, and the last flag is added
        // unmultiplied. With all flags false, each Boolean.hashCode is 1237, giving 1237·31³ +
        // 1237·31² + 1237·31 + 1237.
        return Boolean.hashCode(this.isNotRoaming) + (((((Boolean.hashCode(this.isConnected) * 31) + Boolean.hashCode(this.isValidated)) * 31) + Boolean.hashCode(this.isMetered)) * 31);
    }

    @Override
    public final String toString() {
        // Produces text such as NetworkState(isConnected=true, isValidated=false, isMetered=false,
        // isNotRoaming=true).
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ')';
    }
}
