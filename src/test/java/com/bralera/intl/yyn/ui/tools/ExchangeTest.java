/*
 * Checks the currency exchange screen opened by a link. It covers the typing rules of the yuan
 * field and the amounts shown for other currencies using the server's rates. Each converted amount
 * is read as the hint of the currency's row, found by using the currency code as the view tag.
 */
package com.bralera.intl.yyn.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.Screens;
import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The currency exchange: an amount typed in yuan, converted with the server's rates. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    @Test
    public void yuanTypedKeyByKeyShowsTheOtherCurrenciesAndRefusesLettersAndASecondPoint() throws Exception {
        Activity host = Screens.host();
        DeepLinkRouter.route(host, "yynintl://exchange");
        Activity exchange = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(exchange).containsAll(java.util.List.of("USD", "KRW", "South Korean Won"))));
        // With nothing typed, 100 yuan shows as 14.00 USD, a rate of 0.14 per yuan.
        assertEquals("100 yuan before anything is typed", "14.00", amount(exchange, "USD"));

        EditText yuan = exchange.findViewById(R.id.exchange_cny).findViewById(R.id.et_input);
        // Keys are appended one at a time so the field handles each one. The letter and the second
        // point are refused, leaving 12.5.
        for (char key : "12a.5.".toCharArray()) {
            yuan.getText().append(String.valueOf(key)); // as the keyboard sends each key
        }
        assertEquals("12.5", yuan.getText().toString());
        // 12.5 × 0.14 = 1.75 USD. 2375.00 KRW is 190 per yuan, and 262.50 JPY is 21 per yuan.
        assertEquals("1.75", amount(exchange, "USD"));
        assertEquals("2375.00", amount(exchange, "KRW"));
        assertEquals("262.50", amount(exchange, "JPY"));
    }

    @Test
    public void aFieldLeftWithOnlyThePointCountsAsNothing() throws Exception {
        Activity host = Screens.host();
        DeepLinkRouter.route(host, "yynintl://exchange");
        Activity exchange = Screens.next(host);
        assertTrue(TestServer.await(() -> Screens.texts(exchange).contains("USD")));
        EditText yuan = exchange.findViewById(R.id.exchange_cny).findViewById(R.id.et_input);
        yuan.getText().append("0");
        yuan.getText().append(".");
        // Deleting the zero leaves only the point, which counts as no amount and gives 0.00.
        yuan.getText().delete(0, 1); // the leading zero deleted
        assertEquals(".", yuan.getText().toString());
        assertEquals("0.00", amount(exchange, "USD"));
    }

    /** What a currency's row shows: the converted amount is its field's hint. */
    private static String amount(Activity exchange, String currency) {
        // The row is found by its tag inside the scroll view, and its input field inside the row.
        EditText field = exchange.findViewById(R.id.scrollView_layout).findViewWithTag(currency).findViewById(R.id.et_input);
        return field.getHint().toString();
    }
}
