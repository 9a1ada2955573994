/*
 * Plain JUnit tests, with no Robolectric, of the rules in UserBean and UserinfoBean, built from
 * small JSON strings. The tester checks show two separate card-number lists: 000000001 is only in
 * the first, 000000014 only in the second, and 000000013 in both. A bean with no userinfo is in
 * neither list.
 */
package es.brararex.travelclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.beans.UserinfoBean;

import org.junit.Test;

public class UserRulesTest {

    /**
     * Only userinfo is given, so the name and card number are the only inputs to the rules under
     * test.
     */
    private static UserBean user(String tcNumber) {
        return UserBean.deserialize("{\"userinfo\":{\"name\":\"MARÍA JOSÉ\",\"tc_number\":\"" + tcNumber + "\"}}");
    }

    @Test
    public void testerListsPickTheOblazoTestTopics() {
        assertTrue(user("000000001").isTester());
        assertFalse(user("000000001").isTesterV2());
        assertTrue(user("000000013").isTester());
        assertTrue(user("000000013").isTesterV2());
        assertFalse(user("000000014").isTester());
        assertTrue(user("000000014").isTesterV2());
        assertFalse(user("123456789").isTester());
        assertFalse(new UserBean().isTester());
        assertFalse(new UserBean().isTesterV2());
    }

    @Test
    public void nameAndPointsAreFormattedForTheHeader() {
        UserinfoBean info = user("000000001").getUserinfoBean();
        assertEquals("María josé", info.getNameCapitalized());
        assertEquals("M", info.getFirstLetterName());
        assertEquals("Hola María José", info.getQuickName());
        assertEquals("¿NO ERES MARÍA JOSÉ?", info.getQuestionName());
        assertEquals("¡Hola María josé!", info.getNameFormatted());

        // Points start unset and format as 0. After setNumPoints, 1234567 is grouped by thousands
        // with dots, both with and without the word suffix.
        assertEquals("0 puntos", info.getNumPointsFormatted());
        assertEquals("0", info.getNumPointsFormattedWidget());
        info.setNumPoints("1234567");
        assertEquals("1.234.567 puntos", info.getNumPointsFormatted());
        assertEquals("1.234.567", info.getNumPointsFormattedWidget());
    }
}
