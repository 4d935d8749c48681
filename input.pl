#!/usr/bin/perl
# perl input.pl FILE: writes the target FASTA file named on line 2 of userinfo into FILE as one
# header line and one sequence line per record. It writes a temporary file and renames it, so a
# worker already reading FILE never sees it half written.
use strict;
use warnings;

my $name = shift;
open(my $info, '<', 'userinfo') or die "userinfo: $!";
<$info>;
my $targ_line = <$info>;
close $info;
chomp $targ_line;
my $target_file = substr($targ_line, 5);

open(my $in, '<', $target_file) or die "$target_file: $!";
open(my $out, '>', "$name.$$") or die "$name.$$: $!";
my $records = 0;
while (my $line = <$in>) {
    $line =~ s/\s+$//;
    if ($line =~ /^>/) {
        print $out "\n" if $records++;
        print $out "$line\n";
    } else {
        print $out $line;
    }
}
print $out "\n" if $records;
close $in;
close $out or die "$name.$$: $!";
rename("$name.$$", $name) or die "$name: $!";
