package app.install;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;

/**
 * Creator que reconstrói um ModuleInstallIntentResponse a partir de um Parcel,
 * lendo o PendingIntent que ele contém.
 */
public final class ModuleInstallResponseCreator implements Parcelable.Creator {

    /**
     * Field ids not handled here are skipped so that a payload carrying extra fields still parses.
     * A missing field 1 leaves the PendingIntent null.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {

        // Valida o cabeçalho do objeto e obtém a posição final no Parcel
        int stop = SafeParcelReader.validateObjectHeader(parcel);

        PendingIntent pi = null;

        // Lê os campos do Parcel
        while (parcel.dataPosition() < stop) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);

            switch (id) {
                case 1: // PendingIntent da instalação do módulo
                    pi = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Confirms the read position matches the end computed from the header, so a short or
        // overlong read is reported instead of being passed on.
        SafeParcelReader.ensureAtEnd(parcel, stop);

        // Constrói a resposta final
        return new ModuleInstallIntentResponse(pi);
    }

    @Override
    public final Object[] newArray(int length) {
        // The array is typed as ModuleInstallIntentResponse rather than Object, so typed array
        // reads get the right element type.
        return new ModuleInstallIntentResponse[length];
    }
}
