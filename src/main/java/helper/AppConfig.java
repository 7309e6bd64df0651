package helper;

import com.fennofen.cartoonavtar.R;

/**
 * The avatar's image layers.
 */
public class AppConfig {

    /**
     * One row per layer, drawn bottom to top: ears, face, cheeks, eyes, eyebrows, nose, mouth,
     * front hair (one per HomeActivity.bHair entry), beard, collar (one per HomeActivity.neck
     * entry). Rows 0 and 2 are never edited.
     */
    public static final int[][] RIDS = {
            {R.drawable.ears},
            {R.drawable.face1, R.drawable.face2, R.drawable.face3, R.drawable.face4, R.drawable.face5},
            {R.drawable.cheeks},
            {R.drawable.eyes1, R.drawable.eyes2, R.drawable.eyes3, R.drawable.eyes4, R.drawable.eyes5},
            {R.drawable.brows1, R.drawable.brows2, R.drawable.brows3, R.drawable.brows4, R.drawable.brows5},
            {R.drawable.nose1, R.drawable.nose2, R.drawable.nose3, R.drawable.nose4, R.drawable.nose5},
            {R.drawable.mouth1, R.drawable.mouth2, R.drawable.mouth3, R.drawable.mouth4, R.drawable.mouth5},
            {R.drawable.hair1, R.drawable.hair2, R.drawable.hair3, R.drawable.hair4, R.drawable.hair5, R.drawable.hair6,
                    R.drawable.hair7, R.drawable.hair8, R.drawable.hair9, R.drawable.hair10, R.drawable.hair11, R.drawable.hair12,
                    R.drawable.hair13, R.drawable.hair14, R.drawable.hair15, R.drawable.hair16, R.drawable.hair17, R.drawable.hair18,
                    R.drawable.hair19, R.drawable.hair20, R.drawable.hair22, R.drawable.hair23, R.drawable.hair24, R.drawable.hair25,
                    R.drawable.hair26, R.drawable.hair28, R.drawable.hair29, R.drawable.hair30, R.drawable.hair31, R.drawable.hair32,
                    R.drawable.hair33, R.drawable.hair34, R.drawable.hair35, R.drawable.hair36, R.drawable.hair37, R.drawable.hair38,
                    R.drawable.hair39, R.drawable.hair40, R.drawable.hair41, R.drawable.hair42},
            {R.drawable.beard1, R.drawable.beard2, R.drawable.beard3, R.drawable.beard4, R.drawable.beard5},
            {R.drawable.collar1, R.drawable.collar2, R.drawable.collar3, R.drawable.collar4, R.drawable.collar5, R.drawable.collar6,
                    R.drawable.collar7, R.drawable.collar8, R.drawable.collar9, R.drawable.collar10, R.drawable.collar11, R.drawable.collar12,
                    R.drawable.collar13, R.drawable.collar14, R.drawable.collar15, R.drawable.collar16, R.drawable.collar17, R.drawable.collar18,
                    R.drawable.collar19, R.drawable.collar20, R.drawable.collar21, R.drawable.collar22, R.drawable.collar23, R.drawable.collar24,
                    R.drawable.collar25, R.drawable.collar26, R.drawable.collar27, R.drawable.collar28, R.drawable.collar29, R.drawable.collar30}
    };
}
