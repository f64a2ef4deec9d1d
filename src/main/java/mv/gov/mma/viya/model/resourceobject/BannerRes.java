package mv.gov.mma.viya.model.resourceobject;

/**
 * This works just the same as TextRes.
 */
public class BannerRes extends TextRes{}
