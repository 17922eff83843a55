/*
 * Immutable pair of a name and a position index. Equality and the hash use both fields, and name
 * must be non-null because equals and hashCode dereference it.
 */
package app.randomtime;

public final class ChanceInfo {

	public final int index;

	public final String name;

	public ChanceInfo(String name, int index) {
		this.index = index;
		this.name = name;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChanceInfo)) {
			return false;
		}
		ChanceInfo chanceInfo = (ChanceInfo) obj;
		return this.index == chanceInfo.index && this.name.equals(chanceInfo.name);
	}

	@Override
	public final int hashCode() {
		return (Integer.hashCode(this.index) * 31) + this.name.hashCode();
	}

	@Override
	public final String toString() {
		return "ChanceInfo(index=" + this.index + ", name=" + this.name + ")";
	}
}
