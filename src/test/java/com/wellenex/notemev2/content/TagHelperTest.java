/*
 * Adds 32 tags to a fresh database and reads them back through TagListSingleton. The OR of all
 * their mask1 values must cover all 32 low bits. The last tag added, tag31, must hold bit 31
 * alone. A 33rd addTag must return null.
 */
package com.wellenex.notemev2.content;

import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TagHelperTest {

    @Test
    public void thirtyTwoTagsGetOneBitEachAndTheNextIsRefused() {
        // This clears the cached singleton so that getInstance reads this test's database instead
        // of a list cached by an earlier test.
        ReflectionHelpers.setStaticField(TagListSingleton.class, "INSTANCE", null);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 32; i++) {
            TagHelper.addTag(cr, "tag" + i, 0);
        }
        TagListSingleton tags = TagListSingleton.getInstance(cr);
        long combined = 0;
        for (TagListSingleton.Tag tag : tags.getTagList()) {
            combined |= tag.mMask1;
        }
        // 32 masks whose OR is 0xFFFFFFFF leave no unused bit in the low 32.
        assertEquals(0xFFFFFFFFL, combined);
        assertEquals(1L << 31, tags.getTagByName("tag31").mMask1);
        assertNull(TagHelper.addTag(cr, "tag32", 0));
    }
}
