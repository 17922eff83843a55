/*
 * Bundles several two-argument fold steps over execution-context elements behind one
 * TwoArgFunction. The caseIndex fixed at construction chooses which step runs. In the fold steps
 * the first argument is the running accumulator and the second is the current element, and the
 * return value is the new accumulator. The steps cover counting, joining names, merging contexts
 * and collecting thread-bound elements.
 */
package app.coroutines2;

import checks.Checks;

import common.UnitValue;

import execution.ContextElement;
import execution.EmptyContext;
import execution.ExecutionContext;
import execution.Interceptor;
import execution.InterceptorKey;
import execution.JoinedContext;

import functions.TwoArgFunction;

import threading.ThreadBoundElement;
import threading.ThreadStateHolder;

// Several two-argument operations in one class; caseIndex selects which one runs.
public final class ContextFoldOperation implements TwoArgFunction {
	/**
	 * Any value other than 0 through 9, including a negative one, falls to the default step.
	 */
	public final int caseIndex;

	public ContextFoldOperation(int i) {
		this.caseIndex = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.caseIndex) {
			case 0:
				Checks.checkParameter((String) obj, "<unused var>");
				return UnitValue.INSTANCE;
			case 1:
				Checks.checkParameter((String) obj, "<unused var>");
				return UnitValue.INSTANCE;
			case 2:
				return (Boolean) obj;
			case 3:
				return ((ExecutionContext) obj).plus((ContextElement) obj2);
			case 4:
				return ((ExecutionContext) obj).plus((ContextElement) obj2);
			// Ignores the element, so folding from 0 counts every element.
			case 5: {
				int intValue = (Integer) obj;
				return intValue + 1;
			}
			case 6: {
				String acc = (String) obj;
				ContextElement element = (ContextElement) obj2;
				Checks.checkParameter(acc, "acc");
				Checks.checkParameter(element, "element");
				// Starting from an empty string, folding A then B gives "A" and then "A, B".
				return acc.length() == 0 ? element.toString() : acc + ", " + element;
			}
			case 7: {
				ExecutionContext acc = (ExecutionContext) obj;
				ContextElement element = (ContextElement) obj2;
				// Starts as the element alone, which stays the result when nothing of acc is left
				// after minusKey removes the element's key.
				ExecutionContext result = element;
				Checks.checkParameter(acc, "acc");
				Checks.checkParameter(result, "element");
				ExecutionContext remaining = acc.minusKey(element.getKey());
				EmptyContext empty = EmptyContext.INSTANCE;
				if (remaining != empty) {
					// Keeps the interceptor as the outermost element.
					InterceptorKey key = InterceptorKey.INSTANCE;
					Interceptor interceptor = (Interceptor) remaining.get(key);
					if (interceptor == null) {
						result = new JoinedContext(element, remaining);
					} else {
						ExecutionContext rest = remaining.minusKey(key);
						if (rest == empty) {
							result = new JoinedContext(interceptor, result);
						} else {
							result = new JoinedContext(interceptor, new JoinedContext(element, rest));
						}
					}
				}
				return result;
			}
			// Counts thread-bound elements with a mixed accumulator. Starting from 0, one such
			// element makes the element itself the result. A second one finds a non-Integer,
			// treats it as 1 and gives 2, and a third gives 3. Other elements pass the accumulator
			// through unchanged.
			case 8: {
				ContextElement element = (ContextElement) obj2;
				if (element instanceof ThreadBoundElement) {
					Integer count;
					if (obj instanceof Integer) {
						count = (Integer) obj;
					} else {
						count = null;
					}
					int countValue;
					if (count != null) {
						countValue = count;
					} else {
						countValue = 1;
					}
					if (countValue == 0) {
						obj = element;
					} else {
						obj = countValue + 1;
					}
				}
				return obj;
			}
			// Keeps the first thread-bound element seen. Once it is non-null, later elements are
			// ignored.
			case 9: {
				ThreadBoundElement found = (ThreadBoundElement) obj;
				ContextElement element = (ContextElement) obj2;
				if (found == null) {
					if (element instanceof ThreadBoundElement) {
						found = (ThreadBoundElement) element;
					} else {
						found = null;
					}
				}
				return found;
			}
			// Each old state and its element share one index, and that index advances once per
			// thread-bound element. The arrays must have room for all such elements.
			default: {
				ThreadStateHolder state = (ThreadStateHolder) obj;
				ContextElement element = (ContextElement) obj2;
				if (element instanceof ThreadBoundElement) {
					ThreadBoundElement threadElement = (ThreadBoundElement) element;
					Object oldState = threadElement.updateState(state.context);
					Object[] values = state.values;
					int index = state.index;
					values[index] = oldState;
					ThreadBoundElement[] elements = state.elements;
					state.index = index + 1;
					elements[index] = threadElement;
				}
				return state;
			}
		}
	}
}
