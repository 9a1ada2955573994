/*
 * Builds the page lists for two intro tutorials, the home one and the shops one, from image, color
 * and string resources. Each method makes four pages with IntroPage.Builder and indexes 0 to 3,
 * all on the same background drawable. It adds them to a list in that index order and wraps them
 * in an IntroPageList with the same two color resources. Only the last page of each tutorial gets
 * a "Cerrar" top button. Only the home tutorial's last page also gets a bottom button and a title.
 */
package es.brararex.travelclub.helpers;

import android.content.Context;

import es.brararex.intro.IntroPage;
import es.brararex.intro.IntroPageList;
import es.brararex.travelclub.R;

import java.util.ArrayList;

/**
 * Helper para el tutorial
 */

public class TutorialHelper {


    /**
     * Para cuando aparece el tutorial en la home
     * @param context context de la actividad
     * @return listado de paginas
     */
    public static IntroPageList tutorialSetup(Context context){


        // The pages are added below in the same order as the indexes passed to each builder, so
        // list position and index agree.
        ArrayList<IntroPage> listAll = new ArrayList<IntroPage>();

        // The first builder argument is the page index and the second the drawable shown on the
        // page; the "\n" in the text splits it into two lines.
        IntroPage page1 = new IntroPage.Builder(0,R.drawable.tutorial_1)
                .setBackgroundDrawable(R.drawable.trama_sin_degradado_movil)
                .setBottomText("Consigue puntos con tus\ncompras habituales")
                .setBottomTextColor(R.color.black)
                .build();
        IntroPage page2 = new IntroPage.Builder(1,R.drawable.tutorial_2)
                .setBackgroundDrawable(R.drawable.trama_sin_degradado_movil)
                .setBottomTextColor(R.color.black)
                .setBottomText("Canjea tus puntos por\nahorro en viajes y regalos")
                .build();
        IntroPage page3 = new IntroPage.Builder(2,R.drawable.tutorial_3)
                .setBackgroundDrawable(R.drawable.trama_sin_degradado_movil)
                .setBottomTextColor(R.color.black)
                .setBottomText("Y muchas ventajas\nsolo por ser Socio")
                .build();
        // The last page carries the exit controls: a "Cerrar" top button and a bottom button with
        // its own title, text, colors and a selector drawable as its background.
        IntroPage page4 = new IntroPage.Builder(3,R.drawable.tutorial_4)
                .setBackgroundDrawable(R.drawable.trama_sin_degradado_movil)
                .setBottomTextColor(R.color.black)
                .setBottomText("Si ya eres socio o quieres serlo")
                .setTextButtonTop("Cerrar")
                .setExitTextColor(R.color.black)
                .setTextButtonBottom("ACCEDE A TRAVEL CLUB")
                .setTitleBottomTextColor(R.color.black)
                .setTitleBottomText("Todo Travel Club\n¡en tu móvil!")
                .setBackgroundDrawableBottom(R.drawable.button_selector)
                .build();

        listAll.add(page1);
        listAll.add(page2);
        listAll.add(page3);
        listAll.add(page4);

        // Both tutorials pass the same two color resources here, so they share that styling.
        return new IntroPageList(listAll, R.color.background_tutorial, R.color.grey_light );

    }


    /**
     * Unlike tutorialSetup, this one reads its page texts from string resources, so the context
     * must be non-null.
     */
    public static IntroPageList tutorialShopsSetup(final Context context){


        ArrayList<IntroPage> listAll = new ArrayList<IntroPage>();

        IntroPage page1 = new IntroPage.Builder(0,R.drawable.shops_tutorial_1)
                .setBackgroundDrawable(R.drawable.trama_sin_degradado_movil)
                .setTitleBottomText("Nuevo Widget")
                .setBottomText(context.getString(R.string.tuto_shops_text_1))
                .setTitleBottomTextColor(R.color.travelclub_blue_tuto)
                .setBottomTextColor(R.color.black)
                .build();
        IntroPage page2 = new IntroPage.Builder(1,R.drawable.shops_tutorial_2)
                .setBackgroundDrawable(R.drawable.trama_sin_degradado_movil)
                .setBottomTextColor(R.color.black)
                .setBottomText(context.getString(R.string.tuto_shops_text_2))
                .build();
        IntroPage page3 = new IntroPage.Builder(2,R.drawable.shops_tutorial_3)
                .setBackgroundDrawable(R.drawable.trama_sin_degradado_movil)
                .setBottomTextColor(R.color.black)
                .setBottomText(context.getString(R.string.tuto_shops_text_3))
                .build();
        // The last page reuses the first page's image and adds only the "Cerrar" button, with no
        // bottom button or bottom title.
        IntroPage page4 = new IntroPage.Builder(3,R.drawable.shops_tutorial_1)
                .setBackgroundDrawable(R.drawable.trama_sin_degradado_movil)
                .setBottomTextColor(R.color.black)
                .setTextButtonTop("Cerrar")
                .setExitTextColor(R.color.black)
                .setBottomText(context.getString(R.string.tuto_shops_text_4))
                .build();

        listAll.add(page1);
        listAll.add(page2);
        listAll.add(page3);
        listAll.add(page4);

        return new IntroPageList(listAll, R.color.background_tutorial, R.color.grey_light );

    }

}
