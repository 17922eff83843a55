package app.constraints;

/**
 * Receives each constraint event together with the work spec it affects.
 */
public interface ConstraintListener {
    void onConstraintChanged(i3.o_2 workSpec, ConstraintEvent event);
}
