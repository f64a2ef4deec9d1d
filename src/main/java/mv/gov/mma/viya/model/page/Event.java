package mv.gov.mma.viya.model.page;

/**
 * The details page of a calendar event (cal/details).
 */
public class Event extends AbsPage {
    public Event() {
    }
}
