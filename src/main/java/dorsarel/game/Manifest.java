package dorsarel.game;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name built from the package name.
         */
        public static final String C2D_MESSAGE="dorsarel.game.permission.C2D_MESSAGE";
    }
}
